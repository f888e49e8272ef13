/* Stand-in for the game's API type FighterWingAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;

public interface FighterWingAPI {
    ShipAPI getLeader();
    FighterLaunchBayAPI getSource();
    ShipAPI getSourceShip();
    FighterWingSpecAPI getSpec();
}
