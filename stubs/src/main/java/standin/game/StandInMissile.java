/*
 * Stand-in game missile: a projectile with hitpoints, which damage takes down until the engine
 * removes it. One with a proximity fuse explodes as its flight time ends: its fuse's effect gets
 * the explosion (a projectile of its source and weapon at its place) and the missile.
 */
package standin.game;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;

public class StandInMissile extends StandInProjectile implements MissileAPI {
    public StandInMissile(StandInShip source, float damageAmount, DamageType damageType, float hitpoints) {
        super(source, damageAmount, damageType);
        this.hitpoints = hitpoints;
    }

    @Override
    public StandInDamage getDamage() {
        return damage;
    }

    @Override
    protected void endFlight() {
        super.endFlight();
        StandInProjectileSpec.Missile missile = (StandInProjectileSpec.Missile) spec;
        if (missile.explosionEffect == null) return;
        StandInProjectile explosion = new StandInProjectile(source, damageAmount, damageType);
        explosion.location.set(location);
        explosion.weapon = weapon;
        missile.explosionEffect.onExplosion(explosion, this);
    }
}
