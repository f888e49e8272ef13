/* Stand-in for the game's API type CollisionClass: only the classes this mod names. */
package com.fs.starfarer.api.combat;

public enum CollisionClass {
    NONE, PROJECTILE_NO_FF, SHIP
}
