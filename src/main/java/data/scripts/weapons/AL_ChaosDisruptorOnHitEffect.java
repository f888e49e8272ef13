/*
 * Gives a missile weapon two forms. On fire it adds a ripple at the spawn point. While the ship's
 * system is active it swaps the fired projectile for an AL_chaosdisruptor_ying missile; otherwise
 * the original stays and a different launch sound plays. On hit, the projectile spec id picks
 * purple visuals and sound for ying forms (halved for the split form) or golden and red ones for
 * the rest. Any hull hit on a ship adds corrosion through AL_FieryCorrosionPlugin.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import data.scripts.plugins.AL_FieryCorrosionPlugin;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.SoundUtils;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_ChaosDisruptorOnHitEffect implements OnHitEffectPlugin, OnFireEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Matches both _ying and _split_ying ids, since both end in _ying.
        if (projectile.getProjectileSpecId().endsWith("_ying")) {
            float fraction = 1f;
            // Split ying projectiles get half-size effects, e.g. the flash shrinks from 300 to 150
            // and the nebula from 50–75 to 25–37.5.
            if (projectile.getProjectileSpecId().endsWith("_split_ying")) fraction = 0.5f;
            engine.addSmoothParticle(
                    point,
                    MyMath.ZERO,
                    300f * fraction,
                    1f,
                    0.4f,
                    Constants.SOLID_BRIGHT_LILAC
            );
            engine.addNebulaParticle(
                    point,
                    MyMath.ZERO,
                    MathUtils.getRandomNumberInRange(50f, 75f) * fraction,
                    1.5f,
                    0.5f,
                    0f,
                    MathUtils.getRandomNumberInRange(0.5f, 0.6f),
                    Constants.SOLID_PURPLE_0,
                    true
            );
            engine.addSwirlyNebulaParticle(
                    point,
                    MyMath.ZERO,
                    MathUtils.getRandomNumberInRange(100f, 150f) * fraction,
                    1.5f,
                    0.5f,
                    0f,
                    MathUtils.getRandomNumberInRange(0.5f, 0.6f),
                    Constants.SOLID_PURPLE_1,
                    true
            );
            // The hit sound goes through SoundUtils.playSoundOnce at the impact point.
            SoundUtils.playSoundOnce("AL_hundun_ying_missile_hit", point);
        } else {
            // Every other projectile, including the normally fired shot, uses full-size golden and
            // red effects.
            engine.addSmoothParticle(
                    point,
                    MyMath.ZERO,
                    300f,
                    1f,
                    0.4f,
                    Constants.SOLID_GOLDEN_0
            );
            engine.addNebulaParticle(
                    point,
                    MyMath.ZERO,
                    MathUtils.getRandomNumberInRange(50f, 75f),
                    1.5f,
                    0.5f,
                    0f,
                    MathUtils.getRandomNumberInRange(0.5f, 0.6f),
                    Constants.SOLID_GOLDEN_0,
                    true
            );
            engine.addSwirlyNebulaParticle(
                    point,
                    MyMath.ZERO,
                    MathUtils.getRandomNumberInRange(100f, 150f),
                    1.5f,
                    0.5f,
                    0f,
                    MathUtils.getRandomNumberInRange(0.5f, 0.6f),
                    Constants.SOLID_RED_0,
                    true
            );
            SoundUtils.playSoundOnce("AL_hundun_yang_missile_hit", point);
        }

        // Corrosion needs a ship target and is skipped on shield hits.
        if (!shieldHit && target instanceof ShipAPI) {
            AL_FieryCorrosionPlugin.addCorrosion(0.5f, projectile.getSource(), (ShipAPI) target, 100f, 3f, point, 50f);
        }
    }

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        final ShipAPI ship = weapon.getShip();
        final Vector2f spawnPoint = projectile.getSpawnLocation();
        // The ripple is given the source ship's velocity so it moves with the ship.
        final RippleDistortion ripple = new RippleDistortion(spawnPoint, projectile.getSource().getVelocity());
        final float fadeTime = 0.3f;
        ripple.setSize(90f);
        ripple.setIntensity(30f);
        // A frame rate of 60 / 0.3 = 200 makes the ripple animation span its 0.3-second fade.
        ripple.setFrameRate(60f / fadeTime);
        ripple.fadeInSize(fadeTime);
        ripple.fadeOutIntensity(fadeTime);
        DistortionShader.addDistortion(ripple);
        // Without a ship the ripple still plays, but no swap and no launch sound happen.
        if (ship != null) {
            if (ship.getSystem() != null && ship.getSystem().isActive()) {
                // The replacement spawns at the fired projectile's position and facing and takes
                // the ship's velocity; the cast requires that spec to be a missile.
                final MissileAPI ying = (MissileAPI) engine.spawnProjectile(
                        ship,
                        weapon,
                        "AL_chaosdisruptor_ying",
                        projectile.getLocation(),
                        projectile.getFacing(),
                        ship.getVelocity()
                );
                // Removing the original leaves only the ying missile in flight for this shot.
                engine.removeEntity(projectile);
                Global.getSoundPlayer().playSound("AL_hundun_ying_missile_launch", 1f, 1f, projectile.getLocation(), ship.getVelocity());
            } else {
                Global.getSoundPlayer().playSound("AL_hundun_yang_missile_launch", 1f, 1f, projectile.getLocation(), ship.getVelocity());
            }
        }
    }
}
