/* Stand-in for the game's API type FleetGoal: only the members this mod calls. */
package com.fs.starfarer.api.fleet;

public enum FleetGoal {
    ATTACK
}
