package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Detects a shot by a drop in the weapon's ammo between frames. On a shot it bursts 30 yellow
 * particles outward, adds a ripple distortion of radius 300 and a 300-size glow at the weapon,
 * then records the ammo count for the next frame.
 */
public class Knight_HolySpiritBallEveryFrameEffect implements EveryFrameWeaponEffectPlugin 
{
    private static final Color PARTICLE_COLOR = new Color(255, 255, 64);

    /**
     * Starts at 0, so the first frame cannot trigger a burst. It is refreshed on every unpaused
     * frame.
     */
    private int lastAmmo;
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
        if (engine.isPaused()) return;

        if (weapon.getAmmo() < lastAmmo)
        {
            //Explosion burst
            for (int i = 0; i < 30; i++) 
            {
                float explosionRadiusIncrement = MathUtils.getRandomNumberInRange(20f, 200f);
                float speed = MathUtils.getRandomNumberInRange(0.4f, 1.2f);
                // The speed value is passed as the particle's duration, so velocity times duration
                // gives back the travel distance. For example, 200 / 0.4 = 500 units per second
                // over 0.4 seconds covers 200 units.
                float fadeTime = explosionRadiusIncrement / speed;
                float size = MathUtils.getRandomNumberInRange(4f, 12f);
                float direction = MathUtils.getRandomNumberInRange(0f, 360f);
                float brightness = MathUtils.getRandomNumberInRange(0.2f, 0.8f);
                
                Vector2f explosionVel = MathUtils.getPointOnCircumference(null, fadeTime, direction);
                engine.addSmoothParticle(weapon.getLocation(), explosionVel, size, brightness, speed, PARTICLE_COLOR);
            }

            //Basic glow flash
            {
                float duration = 0.6f;
                float radius = 300f;
                float maxDistortion = 30f;
            
                RippleDistortion ripple = new RippleDistortion();
                ripple.setSize(radius);
                ripple.setIntensity(maxDistortion);
                ripple.fadeOutIntensity(duration);
                ripple.fadeInSize(duration);
                // Gives 60 / 0.6 = 100 for the ripple's frame rate.
                ripple.setFrameRate(60f / duration);
                ripple.setLocation(weapon.getLocation());
                DistortionShader.addDistortion(ripple);

				// A zero velocity keeps the flash fixed where the weapon fired.
				engine.addSmoothParticle(weapon.getLocation(), new Vector2f(), radius, 1f, 1f, PARTICLE_COLOR);
            }
        }

        lastAmmo = weapon.getAmmo();
    }
}
