/*
 * Firing plays a sound whose pitch rises as the ship's stored cooldown factor drops, and draws a
 * purple muzzle flash. It also rolls a chance, based on free flux, to attach a short-lived combat
 * plugin tied to the projectile. That plugin counts down its own random delay, then spawns two
 * flicker arcs exactly once and removes itself. A hit plays a shield or hull sound and sprays six
 * particles, biased toward the direction from the target's centre, or its shield centre, out
 * through the impact point.
 */
package data.scripts.weapons.proj;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.SoundUtils;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleSystems;
import data.scripts.weapons.AL_HOPulseCannonEveryFrameEffect;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_HOSPulseCannonProjEffect implements OnFireEffectPlugin, OnHitEffectPlugin {
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        ShipAPI ship = weapon.getShip();

        // pitch depends on the cooldown factor
        float soundPitch = 1f;
        // Looked up per ship under "AL_hopc_modifier"; when absent the pitch stays at 1.
        AL_HOPulseCannonEveryFrameEffect.HOPulseCannonRangeModifier mod = (AL_HOPulseCannonEveryFrameEffect.HOPulseCannonRangeModifier) DataUtils.getData("AL_hopc_modifier", ship);
        // A real cooldown factor of 0.5 gives pitch 1.1, and a factor of 1 leaves it at 1.
        if (mod != null) soundPitch += 0.2f * (1f - mod.getRealCoolDownFactor());

        Global.getSoundPlayer().playSound("AL_hos_pulsecannon_fire", soundPitch, 1f,
                weapon.getLocation(), ship.getVelocity());

        // chance to spawn em arcs scales with free flux squared
        float freeFlux = 1f - ship.getFluxLevel();
        if (MyMath.rollChance(freeFlux * freeFlux)) {
            // A separate plugin per successful roll, each tied to this shot's projectile.
            engine.addPlugin(new HOPulseCannonProjEveryFrame(projectile, weapon, ship));
        }

        // muzzle flash replacement
        Vector2f vel = MathUtils.getPointOnCircumference(null, 150f, weapon.getCurrAngle());
        Vector2f loc = weapon.getFirePoint(0);
        // Glow size follows the pitch, e.g. 110 at pitch 1.1.
        engine.addSmoothParticle(loc, vel, 100 * soundPitch, .8f, 0.3f, Constants.SOLID_PURPLE_1);
        // Three bursts stepping forward from the fire point: size 60 at 0, 40 at 20 and 20 at 40
        // units.
        for (int i = 0; i < 3; ++i) {
            float size = 60f - i * 20f;
            Vector2f flashLoc = MathUtils.getPointOnCircumference(loc, i * 20f, weapon.getCurrAngle());
            engine.spawnExplosion(flashLoc, MyMath.ZERO, Constants.SOLID_PURPLE_0, size, 0.2f);
        }
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if (shieldHit) {
            SoundUtils.playSoundOnceWithWiggle("AL_ho_pulsecannon_hit_shield", point);
        } else {
            SoundUtils.playSoundOnceWithWiggle("AL_ho_pulsecannon_hit_entity", point);
        }

        float impactAngle;
        // Shield hits are measured from the shield's centre, which can sit apart from the ship's
        // own location.
        if (shieldHit) {
            impactAngle = VectorUtils.getAngle(target.getShield().getLocation(), point);
        } else {
            impactAngle = VectorUtils.getAngle(target.getLocation(), point);
        }

        for (int i = 0; i < 6; ++i) {
            float base = MyMath.getRandomAngle();
            // Pulls a random angle 30% of the way toward the impact direction: base 90 with impact
            // 0 gives a rotation of -90, so the particle flies at 63.
            float rotDiff = MathUtils.getShortestRotation(base, impactAngle);
            float angle = base + rotDiff * 0.3f;
            Vector2f vel = MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(80f, 160f), angle);

            float alphaFadeIn = MathUtils.getRandomNumberInRange(0.1f, 0.2f);
            float alphaFadeOut = MathUtils.getRandomNumberInRange(0.2f, 0.3f);

            // Each particle gets its own colour somewhere between light blue and lilac.
            Color col = ALMisc.getRandomBlendColor(Constants.SOLID_LIGHT_BLUE_0, Constants.SOLID_BRIGHT_LILAC);
            ParticleSystems.SMOOTH_SQ
                    .addParticle(point, vel,MathUtils.getRandomNumberInRange(6f, 12f), 0f,
                            MathUtils.getRandomNumberInRange(0.6f, 0.8f), alphaFadeIn,0f,
                            alphaFadeOut, col, true)
                    .setGlow(ParticleGlow.DEFAULT);
        }
    }

    /**
     * Spawns two visual em arcs from the fire point, in single flicker mode, after a short random delay
     * or once the projectile leaves play. No EMP, solely visual.
     */
    protected static class HOPulseCannonProjEveryFrame extends BaseEveryFrameCombatPlugin {
        /**
         * These are fixed at construction; the fire point and projectile location are read from
         * them only when the arcs spawn.
         */
        private final DamagingProjectileAPI projectile;
        private final WeaponAPI weapon;
        private final ShipAPI ship;

        /**
         * Only set in init, which advance depends on.
         */
        private CombatEngineAPI engine;
        /**
         * Seconds left before the arcs spawn, counted down only on unpaused frames.
         */
        private float timeout;
        /**
         * Guards against spawning the arcs a second time if advance runs again after removal.
         */
        private boolean expired;

        public HOPulseCannonProjEveryFrame(DamagingProjectileAPI projectile, WeaponAPI weapon, ShipAPI ship) {
            this.projectile = projectile;
            this.weapon = weapon;
            this.ship = ship;
            // Random delay of 0.1 to 0.2 s.
            timeout = MathUtils.getRandomNumberInRange(0.1f, 0.2f);
            expired = false;
        }

        @Override
        public void init(CombatEngineAPI engine) {this.engine = engine;}

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            // Paused frames neither count down nor spawn.
            if (engine.isPaused()) return;

            // Fires once the delay runs out or the projectile is gone, whichever comes first.
            if (expired || timeout <= 0f || projectile.isExpired() || !engine.isEntityInPlay(projectile)) {
                engine.removePlugin(this);
                if (!expired) {
                    expired = true;
                    // Fire point is read now, so the arcs start where the weapon points at spawn
                    // time, not at firing time.
                    Vector2f from = weapon.getFirePoint(0);
                    Vector2f to = MathUtils.getPointOnCircumference(from,
                            MathUtils.getRandomNumberInRange(30f, 50f), MyMath.getRandomAngle());

                    // First arc goes to a random spot 30 to 50 units away in any direction,
                    // anchored to the ship.
                    engine.spawnEmpArcVisual(from, ship, to, null, MathUtils.getRandomNumberInRange(10f, 20f),
                                    Constants.SOLID_PURPLE_0, Constants.SOLID_LIGHT_BLUE_0)
                            .setSingleFlickerMode();

                    // Second arc ends at the projectile's current location, anchored to the
                    // projectile.
                    engine.spawnEmpArcVisual(from, ship, projectile.getLocation(), projectile,
                                    MathUtils.getRandomNumberInRange(10f, 20f),
                                    Constants.SOLID_PURPLE_0, Constants.SOLID_LIGHT_BLUE_0)
                            .setSingleFlickerMode();
                }
            } else {
                // Frame time is subtracted only while the projectile is still in play.
                timeout -= amount;
            }
        }
    }
}
