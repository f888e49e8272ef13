/* Stand-in for the game's API type FleetSide: only the members this mod calls. */
package com.fs.starfarer.api.mission;

public enum FleetSide {
    PLAYER, ENEMY
}
