/* Stand-in for the game's API type SectorEntityToken: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {
    LocationAPI getContainingLocation();
    void setDiscoverable(boolean discoverable);
    Vector2f getLocationInHyperspace();
    MarketAPI getMarket();
    Vector2f getLocation();
    void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
}
