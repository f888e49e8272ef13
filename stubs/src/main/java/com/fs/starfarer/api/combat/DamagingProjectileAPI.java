/* Stand-in for the game's API type DamagingProjectileAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ShipAPI getSource();
    float getDamageAmount();
    DamageType getDamageType();
    boolean didDamage();
    boolean isFading();
}
