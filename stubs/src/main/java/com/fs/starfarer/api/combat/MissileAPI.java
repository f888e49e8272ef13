/* Stand-in for the game's API type MissileAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface MissileAPI extends DamagingProjectileAPI {
    DamageAPI getDamage();
}
