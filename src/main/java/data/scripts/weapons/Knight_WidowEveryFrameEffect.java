/*
 * Each frame that the weapon is firing, it draws charge-up particles through
 * AL_WeaponMethods.ChargeUpParticle, sized and timed by the current charge level. On frames where
 * the charge is full, it adds a muzzle flash at the barrel tip: an explosion, a forward-drifting
 * glow and a ripple distortion handed to DistortionShader. The charge level from the previous call
 * is kept in a field and passed to the particle helper next to the current one, so the helper can
 * compare the two frames.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.utils.ALP_ScaleRippleDistortion;
import data.scripts.utils.AL_WeaponMethods;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Knight_WidowEveryFrameEffect implements EveryFrameWeaponEffectPlugin {
    private static final Color CHARGEUP_PARTICLE_COLOR = new Color(200, 200, 255, 255);
    private static final float CHARGEUP_PARTICLE_ANGLE_SPREAD = 360f;
    private static final float CHARGEUP_PARTICLE_BRIGHTNESS = 1f;
    private static final float CHARGEUP_PARTICLE_COUNT_FACTOR = 15f;
    private static final float CHARGEUP_PARTICLE_DISTANCE_MAX = 50f;
    private static final float CHARGEUP_PARTICLE_DISTANCE_MIN = 20f;
    private static final float CHARGEUP_PARTICLE_DURATION = 0.3f;
    private static final float CHARGEUP_PARTICLE_SIZE_MAX = 9f;
    private static final float CHARGEUP_PARTICLE_SIZE_MIN = 4f;
    private static final Color MUZZLE_FLASH_COLOR = new Color(0, 200, 255, 125);
    private static final float MUZZLE_FLASH_DURATION = 0.25f;
    private static final float MUZZLE_FLASH_SIZE = 250f;
    private static final float MUZZLE_OFFSET_HARDPOINT = 44f;
    private static final float MUZZLE_OFFSET_TURRET = 43f;
    /**
     * Charge level seen on the previous advance call; it starts at 0 and is rewritten at the end
     * of every call, firing or not.
     */
    private float lastchargelevel = 0;



    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        float chargelevel = weapon.getChargeLevel();

        if (weapon.isFiring()) {
            // Particle count is 15 times the charge level, and lifetime shrinks as charge builds:
            // at charge 0 the cosine is 1, giving 0.3 * 1.5 = 0.45 s; at charge 1 it is 0, giving
            // 0.3 * (1.5 - 1.2) = 0.09 s.
            AL_WeaponMethods.ChargeUpParticle(engine,weapon,chargelevel,lastchargelevel, 360f,1f,CHARGEUP_PARTICLE_COLOR,CHARGEUP_PARTICLE_COUNT_FACTOR * chargelevel, CHARGEUP_PARTICLE_DISTANCE_MAX, CHARGEUP_PARTICLE_DISTANCE_MIN, (float) (CHARGEUP_PARTICLE_DURATION * (1.5-1.2f * (1 - FastTrig.cos(chargelevel * Math.PI *0.5)))), CHARGEUP_PARTICLE_SIZE_MAX,CHARGEUP_PARTICLE_SIZE_MIN,MUZZLE_OFFSET_TURRET,MUZZLE_OFFSET_HARDPOINT,true);
            // Exact comparison, so the flash only runs on frames where the charge level is exactly
            // 1.
            if (chargelevel == 1) {
                Vector2f loc = weapon.getLocation();
                ShipAPI ship = weapon.getShip();
                float rotation = weapon.getCurrAngle();
                Vector2f shipvel = ship.getVelocity();
                // Centring the circle on the ship velocity gives that velocity plus 400 along the
                // weapon facing, so the glow drifts forward while keeping pace with the ship.
                Vector2f glowVel = MathUtils.getPointOnCircumference(shipvel, 400, weapon.getCurrAngle());

                // Muzzle tip is 44 units out for a hardpoint slot and 43 for a turret, along the
                // current weapon angle.
                Vector2f point = MathUtils.getPointOnCircumference(loc, weapon.getSlot().isHardpoint() ? MUZZLE_OFFSET_HARDPOINT : MUZZLE_OFFSET_TURRET, rotation);
                engine.spawnExplosion(point, shipvel, MUZZLE_FLASH_COLOR, 200f, MUZZLE_FLASH_DURATION);
                engine.addSmoothParticle(point, glowVel, 375f, 1f, MUZZLE_FLASH_DURATION * 1.5f, MUZZLE_FLASH_COLOR);

                // Ripple timings come from 0.25 * 1.5 = 0.375 s: frame rate 60 / 0.375 = 160, size
                // fades in over 0.375 s and intensity fades out over 0.45 s.
                float borrowedoriginalburstduration = MUZZLE_FLASH_DURATION * 1.5f;
                ALP_ScaleRippleDistortion rippleshockwave = new ALP_ScaleRippleDistortion();
                rippleshockwave.setAngle(rotation);
                rippleshockwave.setHeightScale(0.6f);
                rippleshockwave.setLocation(point);
                rippleshockwave.setVelocity(shipvel);
                rippleshockwave.setSize(150);
                rippleshockwave.setIntensity(50);
                rippleshockwave.setFrameRate(60 / borrowedoriginalburstduration);
                rippleshockwave.fadeInSize(borrowedoriginalburstduration);
                rippleshockwave.fadeOutIntensity(borrowedoriginalburstduration * 1.2f);
                DistortionShader.addDistortion(rippleshockwave);
            }
        }
        // Stored after the firing branch so the next frame compares against this frame's value.
        lastchargelevel = chargelevel;


    }
}
