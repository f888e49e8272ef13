/*
 * Stand-in game missile: a projectile with hitpoints, which damage takes down until the engine
 * removes it, and a guided missile AI that keeps the target it homes on (no flight: the stand-in
 * only keeps it). It may be told to fade out at once and back in over a time; its jitter is not
 * drawn. One with a proximity fuse explodes as its flight time ends: its fuse's effect gets the
 * explosion (a projectile of its source and weapon at its place) and the missile.
 */
package standin.game;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAPI;

import java.awt.Color;

public class StandInMissile extends StandInProjectile implements MissileAPI {
    public final GuidedAI ai = new GuidedAI();
    /** The time it fades back in over, and the time since it faded out. */
    public float fadeTime, fadeElapsed;

    public static class GuidedAI implements GuidedMissileAI {
        public CombatEntityAPI target;

        @Override
        public CombatEntityAPI getTarget() {
            return target;
        }

        @Override
        public void setTarget(CombatEntityAPI target) {
            this.target = target;
        }
    }

    public StandInMissile(StandInShip source, float damageAmount, DamageType damageType, float hitpoints) {
        super(source, damageAmount, damageType);
        this.hitpoints = hitpoints;
    }

    @Override
    public void advance(float amount) {
        fadeElapsed += amount;
        super.advance(amount);
    }

    @Override
    public StandInDamage getDamage() {
        return damage;
    }

    @Override
    public void fadeOutThenIn(float time) {
        fadeTime = time;
        fadeElapsed = 0f;
    }

    @Override
    public float getCurrentBaseAlpha() {
        return fadeTime > 0f ? Math.min(1f, fadeElapsed / fadeTime) : 1f;
    }

    @Override
    public float getMaxFlightTime() {
        return maxFlightTime;
    }

    @Override
    public GuidedAI getMissileAI() {
        return ai;
    }

    @Override
    public void setFlightTime(float flightTime) {
        this.flightTime = flightTime;
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) {
    }

    @Override
    protected void endFlight() {
        super.endFlight();
        StandInProjectileSpec.Missile missile = (StandInProjectileSpec.Missile) spec;
        if (missile.explosionEffect == null) return;
        StandInProjectile explosion = new StandInProjectile(source, damage.damage, damage.type);
        explosion.location.set(location);
        explosion.weapon = weapon;
        missile.explosionEffect.onExplosion(explosion, this);
    }
}
