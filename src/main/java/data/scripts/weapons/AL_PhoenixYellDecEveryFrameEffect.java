/*
 * Drives a decorative weapon's animation and effects from the state of another weapon on the same
 * ship whose spec id is "AL_phoenixyell". On the first frame it searches the ship for that weapon
 * once. After that, each unpaused frame compares the source weapon's ammo and charge level with
 * the values stored on the previous frame. A drop in ammo counts as a shot and triggers a flash, a
 * ripple distortion, a particle fan and a recoil push. A rising charge while firing advances the
 * animation and draws particles inward to the muzzle. Any other frame shows animation frame 0.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.visual.particles.BindingLocTracker;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleSystems;

import java.awt.Color;
import java.util.Iterator;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_PhoenixYellDecEveryFrameEffect implements EveryFrameWeaponEffectPlugin 
{
    private static final Color CHARGEUP_PARTICLE_COLOR = new Color(255, 120, 30, 255);
    private static final float CHARGEUP_PARTICLE_ANGLE_SPREAD = 360.0F;
    private static final float CHARGEUP_PARTICLE_BRIGHTNESS = 1.0F;
    private static final float CHARGEUP_PARTICLE_COUNT_FACTOR = 15.0F;
    private static final float CHARGEUP_PARTICLE_DISTANCE_MAX = 100.0F;
    private static final float CHARGEUP_PARTICLE_DISTANCE_MIN = 10.0F;
    private static final float CHARGEUP_PARTICLE_DURATION = 0.8F;
    private static final float CHARGEUP_PARTICLE_SIZE_MAX = 12.0F;
    private static final float CHARGEUP_PARTICLE_SIZE_MIN = 4.0F;
    
    private static final float MUZZLE_FLASH_DURATION = 0.3F;
    private static final float MUZZLE_FLASH_SIZE = 300.0F;
    
    private static final float MUZZLE_OFFSET_HARDPOINT = 0.0F;
    private static final float MUZZLE_OFFSET_TURRET = 0.0F;

    /**
     * Stays null if no weapon on the ship matches the id; because the search never runs again,
     * every later frame then does nothing.
     */
    private WeaponAPI srcWeapon = null;
    private float lastChargeLevel = 0.0F;
    private int lastAmmo = 0;
    /**
     * Set before the search, so the search runs exactly once even when it finds nothing.
     */
    private boolean isInit = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
        // Returning here also skips the updates at the end, so the values from the last unpaused
        // frame are kept through a pause.
        if (engine.isPaused()) return;

        if (!isInit) 
        {
            isInit = true;
            for (WeaponAPI w : weapon.getShip().getAllWeapons()) 
            {
                if (w.getSpec().getWeaponId().contentEquals("AL_phoenixyell")) 
                {
                    srcWeapon = w;
                    break;
                }
            }
        }

        if(srcWeapon != null)
        {
            AnimationAPI anim = weapon.getAnimation();
            float chargeLevel = srcWeapon.getChargeLevel();
            int currAmmo = srcWeapon.getAmmo();
            // Maps charge 0..1 onto the animation frames; for example, with 10 frames and charge
            // 0.5, Math.round(9 * 0.5) = round(4.5) = frame 5.
            int frameIndex = Math.round((anim.getNumFrames() - 1) * chargeLevel);

            // Muzzle flash and reset on fire
            if (currAmmo < lastAmmo) 
            {
                // A shot shows up as ammo lower than last frame. lastAmmo starts at 0, so the
                // first frame cannot trigger this branch.
                anim.setFrame(0);
                engine.spawnExplosion(srcWeapon.getLocation(), weapon.getShip().getVelocity(), CHARGEUP_PARTICLE_COLOR, MUZZLE_FLASH_SIZE, MUZZLE_FLASH_DURATION);
                engine.addSmoothParticle(srcWeapon.getLocation(), weapon.getShip().getVelocity(), MUZZLE_FLASH_SIZE, 1f, 1f, CHARGEUP_PARTICLE_COLOR);

                RippleDistortion ripple = new RippleDistortion(srcWeapon.getLocation(), weapon.getShip().getVelocity());
                ripple.setSize(MUZZLE_FLASH_SIZE);
                ripple.setIntensity(60F);
                ripple.setFrameRate(60F / 0.6F);
                ripple.fadeInSize(0.6F);
                ripple.fadeOutIntensity(0.6F);
                DistortionShader.addDistortion(ripple);

                // Runs 27 times, for i from -13 to 13, placing velocities along the axis 90
                // degrees off the aim. Negative i points the opposite way and i = 0 gives zero
                // speed, so particles spread to both sides. For example, i = 4 with factor 1 gives
                // speed 100.
                for(int i = -13; i < 14; i++)
                {
                    float size = MathUtils.getRandomNumberInRange(12f, 24f);
                    float randomFactor = MathUtils.getRandomNumberInRange(0.5f, 1.5f);

                    Vector2f vel = MathUtils.getPointOnCircumference(null, 25f * i * randomFactor, srcWeapon.getCurrAngle() - 90);
                    Vector2f vel2 = MathUtils.getPointOnCircumference(null, 25f * i * randomFactor, srcWeapon.getCurrAngle() - 90);

                    engine.addHitParticle(srcWeapon.getLocation(), vel, size, 1f, 0.6F, CHARGEUP_PARTICLE_COLOR);
                    engine.addSmoothParticle(srcWeapon.getLocation(), vel2, size, 1f, 0.6F, CHARGEUP_PARTICLE_COLOR);
                }

                // Pushes the source weapon's ship opposite to the aim direction, as recoil.
                CombatUtils.applyForce(srcWeapon.getShip(), srcWeapon.getCurrAngle() - 180, 300f);
            }

            // Update frame on charge up
            if (chargeLevel > lastChargeLevel && srcWeapon.isFiring())
            {
                // Reached only while charge is strictly rising and the weapon fires. A frame where
                // charge holds or falls goes to the else branch and shows frame 0.
                anim.setFrame(frameIndex);

                // The particle color moves from the orange constant toward Constants.SOLID_RED_0
                // as the charge level goes from 0 to 1.
                Color color = ALMisc.colorBlend(CHARGEUP_PARTICLE_COLOR, Constants.SOLID_RED_0, chargeLevel);
                Vector2f firePoint = srcWeapon.getFirePoint(0);
                // The number of particles scales with frame time, at about 90 per second. For
                // example, at 60 fps amount is about 0.0167, so the bound is 1.5 and the loop runs
                // for i = 0 and 1.
                for(int i = 0; i < amount * 90f; i++)
                {
                    // Picks a random point up to 30 units ahead of the fire point along the
                    // current aim.
                    Vector2f outerPoint = MathUtils.getPointOnCircumference(firePoint, MyMath.RANDOM.nextFloat() * 30f, srcWeapon.getCurrAngle());
                    // The spawn radius shrinks as charge grows: 160 * (2 - 1.75c) is 320 at c = 0
                    // and 40 at c = 1.
                    Vector2f spawn = MathUtils.getRandomPointInCircle(outerPoint, 160f * (2f - 1.75f * chargeLevel));

                    float fadeIn = MathUtils.getRandomNumberInRange(0.3F, 0.4F);
                    float fadeOut = MathUtils.getRandomNumberInRange(0.25F, 0.3F) * (0.75f + chargeLevel * 0.25f);

                    // The velocity runs from spawn toward outerPoint, divided by fadeIn + fadeOut.
                    // Over fadeIn + fadeOut seconds the particle would therefore cover exactly the
                    // spawn-to-outerPoint distance.
                    Vector2f vel2 = Vector2f.sub(outerPoint, spawn, null);
                    vel2.scale(1f / (fadeIn + fadeOut));

                    // The size is 6 to 9 times (2 - charge), so particles are up to twice as large
                    // at low charge.
                    ParticleSystems.SMOOTH_SQ.addParticle(spawn, vel2, MathUtils.getRandomNumberInRange(6f, 9f) * (2f - chargeLevel), -2f, 0f, 0.0F,
                            MathUtils.getRandomNumberInRange(0.8f, 1f), fadeIn, 0.0F, fadeOut, color, true)
                            .setGlow(ParticleGlow.DEFAULT).bindLoc(new BindingLocTracker.WeaponLocTracker(srcWeapon, outerPoint));
                }

                // Each charging frame has a 0.8 * charge chance of adding a glow at the weapon and
                // a second glow within 60 units of it, both up to 144 * charge in size.
                if(Math.random() < (0.8 * chargeLevel))
                {
                    engine.addSmoothParticle(srcWeapon.getLocation(), srcWeapon.getShip().getVelocity(), 240f * 0.6f * chargeLevel, 0.6F, 0.1F, CHARGEUP_PARTICLE_COLOR);

                    float randomSize = MathUtils.getRandomNumberInRange(0.3f, 0.8f);
                    engine.addSmoothParticle(MathUtils.getRandomPointInCircle(srcWeapon.getLocation(), 100f * 0.6f), srcWeapon.getShip().getVelocity(), 240f * 0.6f * chargeLevel * randomSize,  0.6F, 0.1F, CHARGEUP_PARTICLE_COLOR);
                }
            }
            else anim.setFrame(0);
            
            // Stored on every unpaused frame, including shot frames, so the next frame compares
            // against these values.
            lastChargeLevel = chargeLevel;
            lastAmmo = currAmmo;
        }
    }
}
