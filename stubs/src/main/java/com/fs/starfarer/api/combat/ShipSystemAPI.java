/* Stand-in for the game's API type ShipSystemAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {
    float getChargeUpDur();
    float getEffectLevel();
    boolean isActive();
    boolean isChargeup();
    boolean isChargedown();
    int getAmmo();
    float getFluxPerSecond();
}
