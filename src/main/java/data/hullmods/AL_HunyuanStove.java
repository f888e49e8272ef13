/*
 * Hull mod that bleeds hard flux each combat frame while flux is above half capacity and mostly
 * hard. The rate is the lower of 1% of capacity and a flat 100 per second, scaled by hull level
 * and a chain factor from the base class, with occasional ember particles. Tooltip parameters come
 * from the same constants, and two of them are recomputed with the chain factor when a ship is
 * present.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.string.DescriptionParams;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleSystems;
import data.scripts.utils.ALP_Constants;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_HunyuanStove extends AL_BaseHullMod {
	private static final float FLUX_MIN_THRESHOLD = 0.5f;
	private static final int TRANSFER_FLUX_THRESHOLD = 100;
	private static final float FLUX_CAPACITY_FACTOR = 0.01f;
	
	public void init(HullModSpecAPI spec) {
		super.init(spec);
		setNotCompatible("AL_brainAI");
	}

	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		FluxTrackerAPI tracker = ship.getFluxTracker();
		// Flux level above 0.5 means current flux is positive, so the hard-flux ratio never
		// divides by zero.
		if (tracker.getFluxLevel() > FLUX_MIN_THRESHOLD && tracker.getHardFlux() / tracker.getCurrFlux() > 0.75f) {
			// Example: 10,000 capacity gives 1% = 100 per second, equal to the flat cap. At 60%
			// hull and chain factor 1, that removes 60 per second; larger capacities stay capped
			// at 100 before scaling.
			float toRemove = Math.min(tracker.getMaxFlux() * FLUX_CAPACITY_FACTOR * amount, TRANSFER_FLUX_THRESHOLD * amount) * ship.getHullLevel() * getChainFactor(ship, true);
			tracker.setHardFlux(tracker.getHardFlux() - toRemove);
			// Particle odds scale with frame time and fall as hull level drops.
			if (MyMath.rollChance(30 * amount * ship.getHullLevel())) {
				Vector2f loc = MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius());
				// Velocity points from the random spawn point back toward the ship center, scaled
				// by a random fraction, so embers drift inward.
				Vector2f vel = (Vector2f) Vector2f.sub(ship.getLocation(), loc, null).scale(MyMath.RANDOM.nextFloat());
				ParticleSystems.SMOOTH_SQ.addFlickerParticle(loc, vel, MathUtils.getRandomNumberInRange(6f, 12f), 6f, 0f, 0f, 0.5f, 1f, ALMisc.getRandomBlendColor(Constants.SOLID_RED_0, Constants.SOLID_ORANGE_0), true).setGlow(ParticleGlow.LARGER);
			}
		}
	}
	
	@Override
	public DescriptionParams createDescriptionsParams(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return DescriptionParams.build(ALP_Constants.hullmod_i18n.get("hunyuan_effect_name"));
		// Shows the hard-flux ratio threshold, which is written inline in advanceInCombat rather
		// than kept as a constant.
		if (index == 1) return DescriptionParams.build(">75%");
		if (index == 2) return DescriptionParams.build(String.format(">%d%%", (int)(FLUX_MIN_THRESHOLD * 100)));
		if (index == 3) return DescriptionParams.build("1");
		if (index == 4) return DescriptionParams.build(FLUX_CAPACITY_FACTOR * 100).setPercentage();
		if (index == 5) return DescriptionParams.build(TRANSFER_FLUX_THRESHOLD);
		return super.createDescriptionsParams(index, hullSize);
	}
	
	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
		if (index == 4 || index == 5){
			return modifiedParamsByChainFactor(index,hullSize,ship,true);
		}
		return super.getDescriptionParam(index, hullSize, ship);
	}
	
	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		addSupposedDescriptionSection(tooltip, ship, false);
	}
}
