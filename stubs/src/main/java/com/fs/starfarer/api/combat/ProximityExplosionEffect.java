/* Stand-in for the game's API type ProximityExplosionEffect: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ProximityExplosionEffect {
    void onExplosion(DamagingProjectileAPI explosion, DamagingProjectileAPI originalProjectile);
}
