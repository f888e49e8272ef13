package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

/**
 * Fire-rate system: ballistic and energy rate of fire rise with the effect level while ballistic,
 * energy and missile weapon flux costs drop by a flat 40%; unapply clears all five modifiers by
 * the same id.
 */
public class AL_OverFlowLightStats extends BaseShipSystemScript
{
	public static final float ROF_BONUS = 1.5f;
	public static final float FLUX_REDUCTION = 40f;
	
	@Override
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel)
	{
		// At full effect level the multiplier is 1 + 1.5 = 2.5, i.e. +150%; at 0.5 it is 1.75.
		float mult = 1f + effectLevel * ROF_BONUS;

		stats.getBallisticRoFMult().modifyMult(id, mult);
		stats.getEnergyRoFMult().modifyMult(id, mult);
		// The flux reduction is not scaled by effectLevel, and missile rate of fire is left
		// unchanged although missile flux cost is reduced.
		stats.getBallisticWeaponFluxCostMod().modifyPercent(id, -FLUX_REDUCTION);
		stats.getEnergyWeaponFluxCostMod().modifyPercent(id, -FLUX_REDUCTION);
		stats.getMissileWeaponFluxCostMod().modifyPercent(id, -FLUX_REDUCTION);

	}
	
	@Override
	public void unapply(MutableShipStatsAPI stats, String id)
	{
		stats.getBallisticRoFMult().unmodify(id);
		stats.getEnergyRoFMult().unmodify(id);
		stats.getBallisticWeaponFluxCostMod().unmodify(id);
		stats.getEnergyWeaponFluxCostMod().unmodify(id);
		stats.getMissileWeaponFluxCostMod().unmodify(id);
	}
	
	@Override
	public StatusData getStatusData(int index, State state, float effectLevel) {
		float mult = 1f + effectLevel * ROF_BONUS;
		// Converts the multiplier to the shown percent, e.g. 1.75 becomes 75.
		int percent = (int)((mult - 1f) * 100f);
		if (index == 0) {
			return new StatusData("Rate of fire + " + percent + "%", false);
		}
		if (index == 1) {
			return new StatusData("Weapon flux cost -40%", false);
		}
		return null;
	}
}
