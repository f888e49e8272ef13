/* Stand-in for the game's API type FleetMemberType: only the members this mod calls. */
package com.fs.starfarer.api.fleet;

public enum FleetMemberType {
    SHIP
}
