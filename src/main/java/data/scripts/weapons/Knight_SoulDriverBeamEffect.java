package data.scripts.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.utils.AL.visual.CustomBeamTrail;
import data.scripts.utils.AL.visual.SpriteUtils;

import java.awt.Color;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Adds effects to a beam. On its first advance it builds a trail whose nodes pulse in radius.
 * While the beam is at full brightness on a ship, it feeds freshly reset damage-tick time into a
 * random 0.25 to 1.75 second interval. Each time the interval elapses it fires an EMP arc, unless
 * the hit lands inside the shield arc and fails a pierce roll. The pierce chance grows with the
 * target's hard flux and engine contributions and is scaled by its "shield_pierced_mult" stat.
 */
public class Knight_SoulDriverBeamEffect implements BeamEffectPlugin
{
	private static final Color COLOR2 = new Color(77, 255, 255, 255); 
	
	private IntervalUtil fireInterval = new IntervalUtil(0.25f, 1.75f);
	/**
	 * Starts true, so the dps duration on the first hitting frame is counted.
	 */
	private boolean wasZero = true;
	private CustomBeamTrail beamTrail;
	
	@Override
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam)
	{
		if(beamTrail == null)
		{
			// Built lazily on the first advance, when the beam is available, and reused afterward.
			beamTrail = new CombatEffect_SoulDriverTrail(CombatEngineLayers.ABOVE_PARTICLES_LOWER, beam, SpriteUtils.getZappy2TrailSprite());
			beamTrail.setNodeInterval(200f);
			beamTrail.setTexPerNode(0.2f);
			beamTrail.setNodeRadiusMultiplier(0.3f);
			beamTrail.setTexScrollSpeedMultiplier(-0.6f);
			beamTrail.setExtraAlphaMult(0.6f);
		}
		
		// emp arcs on hull hits, or through the shield by chance
		CombatEntityAPI target = beam.getDamageTarget();

		// Arcs are considered only on ship targets while the beam is at full brightness.
		if (target instanceof ShipAPI && beam.getBrightness() >= 1f) 
        {
			float dur = beam.getDamage().getDpsDuration();
			// only count the dps duration if it was reset since the last frame
			if (!wasZero) 
            {
                dur = 0;
            }
			// Records whether this frame's damage tick had been reset, for the check on the next
			// frame.
			wasZero = beam.getDamage().getDpsDuration() <= 0;
			fireInterval.advance(dur);
			
			if (fireInterval.intervalElapsed()) 
            {
				ShipAPI ship = (ShipAPI) target;
				boolean hitShield = false;
				if (target.getShield() != null)
                {
					hitShield = target.getShield().isWithinArc(beam.getTo());
				}
				
				// For example, hard flux 0.6 gives 0.5. Engine contributions summing to 1.0 add
				// 0.3, for 0.8. A multiplier of 1 leaves an 80% chance. Values below 0 never
				// pierce and values of 1 or more always pierce.
				float pierceChance = ship.getHardFluxLevel() - 0.1f;
				
				float diff = 0f;
				ShipEngineControllerAPI shipEngineController = ship.getEngineController();
				if (shipEngineController != null) 
                {
					for (ShipEngineControllerAPI.ShipEngineAPI shipEngine : shipEngineController.getShipEngines()) 
                    {
						diff += shipEngine.getContribution();
					}
					diff *= 0.3f;
				}
				pierceChance += diff;
				
				pierceChance *= ship.getMutableStats().getDynamic().getValue("shield_pierced_mult");
				
				// The roll matters only when the hit point lies inside the shield arc; hull hits
				// always arc.
				boolean piercedShield = hitShield && (float) Math.random() < pierceChance;	
				if (!hitShield || piercedShield) 
                {
					// Starts the arc from where the beam's ray ended on the previous frame.
					Vector2f point = beam.getRayEndPrevFrame();
					float empDamage = beam.getDamage().getFluxComponent();
					float damage = beam.getDamage().getDamage();
					// The arc deals the beam's own damage and flux component as energy damage,
					// using the beam's width plus 9 and its colors.
					engine.spawnEmpArcPierceShields(beam.getSource(), point, beam.getDamageTarget(),
							beam.getDamageTarget(),
							DamageType.ENERGY,
							damage,
							empDamage,
							100000f,
							"tachyon_lance_emp_impact",
							beam.getWidth() + 9f,
				            beam.getFringeColor(),
				            beam.getCoreColor()
					);
				}
			}
		}
	}
	
	/**
	 * Overrides only node creation, so the trail uses nodes with the pulsing radius below.
	 */
	private static class CombatEffect_SoulDriverTrail extends CustomBeamTrail
	{
		public CombatEffect_SoulDriverTrail(CombatEngineLayers layer, BeamAPI beam, SpriteAPI sprite)
		{
			super(layer, beam, sprite);
		}
		
		@Override
		public TrailNode createTrailNode()
		{
			return new CombatEffect_SoulDriverTrailNode();
		}
	}
	
	private static class CombatEffect_SoulDriverTrailNode extends CustomBeamTrail.TrailNode
	{
		public CombatEffect_SoulDriverTrailNode()
		{
			// A random starting value between -10 and 10, so neighboring nodes pulse out of step.
			this.elapsed = MathUtils.getRandomNumberInRange(-10f, 10f);
			this.color = Knight_SoulDriverBeamEffect.COLOR2;
		}
		
		@Override
		public void advance(float amount, int index)
		{
			final float baseRadius = 45f;
			final float radiusAmplitude = 30f;
			// Keeps the radius between 15 and 75; for example, a sine of 0.5 gives 45 + 15 = 60.
			radius = (float) (baseRadius + Math.max(-radiusAmplitude, radiusAmplitude * FastTrig.sin(elapsed * 4f)));
		}
	}
}
