/* Stand-in for the game's API type DamagingProjectileAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ShipAPI getSource();
    float getDamageAmount();
    DamageType getDamageType();
    boolean didDamage();
    boolean isFading();
    String getProjectileSpecId();
    Vector2f getSpawnLocation();
    WeaponAPI getWeapon();
}
