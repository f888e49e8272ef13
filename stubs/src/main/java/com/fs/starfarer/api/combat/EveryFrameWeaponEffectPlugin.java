/* Stand-in for the game's API type EveryFrameWeaponEffectPlugin: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface EveryFrameWeaponEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon);
}
