/* Stand-in for the game's API type ShipAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ShipAPI extends CombatEntityAPI {
    public enum HullSize {
        FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP
    }
}
