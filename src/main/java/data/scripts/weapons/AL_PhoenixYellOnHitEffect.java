/*
 * Applies on-hit effects for the projectile, but only when it did not hit a shield. Ship targets
 * get a corrosion effect through AL_FieryCorrosionPlugin. Any target then has a 20% chance of
 * extra energy damage between 50 and 150, with an explosion, smoke and an impact sound at the hit
 * point.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import data.scripts.plugins.AL_FieryCorrosionPlugin;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.SoundUtils;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_PhoenixYellOnHitEffect implements OnHitEffectPlugin 
{
    private static final Color COLOR = new Color(255, 120, 30, 255);
    private static final Color COLOR2 = new Color(200, 200, 200, 255);
    /**
     * A zero velocity, so the explosion and smoke stay where they spawn.
     */
    private static final Vector2f ZERO = new Vector2f();

	@Override
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI result, CombatEngineAPI engine) 
	{
            if(shieldHit == false)
            {
                // Corrosion is added only for ship targets; other entity types still get the
                // chance roll below.
                if(target instanceof ShipAPI)
                    AL_FieryCorrosionPlugin.addCorrosion(0.1f, projectile.getSource(), (ShipAPI)target, 200F, 3F, point, 20f);  

                // Rolled independently of the corrosion: a value of 0.2 or less passes, about one
                // hit in five.
                if(MyMath.RANDOM.nextFloat() <= 0.2f)
                {
                    // Without a hit point nothing can be placed, so the bonus damage and visuals
                    // are skipped entirely.
                    if(point != null)
                    {
                        engine.applyDamage(target, point, MathUtils.getRandomNumberInRange(50f, 150f), DamageType.ENERGY, 0f, false, false, projectile.getSource());
                        engine.spawnExplosion(point, ZERO, COLOR, 100F, 0.8F);
                        engine.addSmokeParticle(point, ZERO, 60F, 0.8F, 0.8F, COLOR2);
                        SoundUtils.playSoundOnce("AL_phoenixyell_impact", point);
                    }
                }
			}
	}
}
