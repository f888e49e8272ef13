/* Stand-in for the game's API type ShipCommand: only the constants this mod uses. */
package com.fs.starfarer.api.combat;

public enum ShipCommand {
    ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, STRAFE_LEFT, STRAFE_RIGHT, TURN_LEFT, TURN_RIGHT, USE_SYSTEM, VENT_FLUX
}
