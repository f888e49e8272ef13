/* Stand-in for the game's API type BeamEffectPlugin: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface BeamEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, BeamAPI beam);
}
