/* Stand-in for the game's API type CombatEngineLayers: only the layers this mod names. */
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers {
    ABOVE_PARTICLES_LOWER, BELOW_INDICATORS_LAYER, JUST_BELOW_WIDGETS, UNDER_SHIPS_LAYER
}
