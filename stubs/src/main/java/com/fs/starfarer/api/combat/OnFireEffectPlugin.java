/* Stand-in for the game's API type OnFireEffectPlugin: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface OnFireEffectPlugin {
    void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine);
}
