/*
 * Serves as both fire and hit effect. On a hull hit against a ship, it asks
 * AL_FieryCorrosionPlugin to add corrosion with a random flux share, and plays the impact sound
 * only if the plugin reports success. Every hit, including shield hits and non-ship targets, then
 * draws a red glow, a golden explosion and 15 red sparks. Firing hands the muzzle flash to
 * CustomMuzzle.
 */
package data.scripts.weapons.proj;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.AL_FieryCorrosionPlugin;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.visual.CustomMuzzle;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_FlameDrivenSpearProjEffect implements OnHitEffectPlugin, OnFireEffectPlugin {
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // applies corrosion unless shield hit or target is not ship
        if (!shieldHit && target instanceof ShipAPI) {
            // Random share of 0.2 to 0.4 that scales the fifth argument below: 0.3 gives 250 * 0.3
            // = 75.
            float fluxAmountToApply = MathUtils.getRandomNumberInRange(0.2f, 0.4f);
            boolean didIt = AL_FieryCorrosionPlugin.addCorrosion(0.5f, projectile.getSource(),
                    (ShipAPI) target, 250f, 250f * fluxAmountToApply, 2.0f, point, 50f);
            // A false result means no corrosion was added, so the impact sound is skipped.
            if (didIt) {
                Global.getSoundPlayer().playSound("AL_fireflushpulse_impact", 0.8f, 0.5f, point, Misc.ZERO);
            }
        }

        // These visuals run after the corrosion check, for every kind of hit.
        engine.addSmoothParticle(point, MyMath.ZERO, 150, 1f, 0.5f, Constants.SOLID_RED_0);
        engine.spawnExplosion(point, MyMath.ZERO, Constants.SOLID_GOLDEN_0, 100, MathUtils.getRandomNumberInRange(0.4f, 0.6f));

        int particles = 15;
        for (int i = 0; i < particles; i++) {
            // A null centre makes this a bare velocity: speed 100 to 200 in a random direction.
            Vector2f vel = MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(100f, 200f), MyMath.getRandomAngle());
            float brightness = MathUtils.getRandomNumberInRange(0.4f, 0.8f);
            // The random 0.4 to 0.8 value feeds two timing arguments, one a fifth of the other, so
            // longer-lived sparks also take longer to ramp in.
            engine.addHitParticle(point, vel, MathUtils.getRandomNumberInRange(4f, 8f), 1f, brightness * 0.2f, brightness, Constants.SOLID_RED_0);
        }

    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        CustomMuzzle.onFire(projectile, weapon, engine, 3, 6, 90f, 20f, 40f, 60f, 0.2f,
                0f, 0.4f, Constants.SOLID_ORANGE_0, Constants.SOLID_RED_0);
    }
}
