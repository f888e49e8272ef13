/*
 * Hull mod that gives a ship reduced hull and armor damage, which builds up while nothing reaches
 * its armor or hull and decays after a hit. On ship creation it attaches one listener per ship.
 * The listener's damage report resets a shared timer, and its per-frame advance uses that timer to
 * move the reduction toward the cap or toward zero. It then rewrites both damage-taken multipliers
 * under one buff id and updates the player's status line.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.advanced.MyBaseHullMod;
import data.scripts.utils.AL.string.DescriptionParams;
import data.scripts.utils.ALP_Constants;

public class AL_AWFrameWork extends MyBaseHullMod {
	/**
	 * Cap on the reduction fraction: at 0.33, damage taken bottoms out at 67%.
	 */
	private final static float MAX_DAMAGE_TAKEN_MULTIPLIER_BONUS = 0.33f;
	
	public void init(HullModSpecAPI spec) {
		super.init(spec);
		setNotCompatible("converted_hangar");
	}
	
	public static final String AW_BUFF_ID = "AL_awFrameWork_buff";
	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// The guard stops the hook from stacking a second listener if it runs again for the same
		// ship.
		if (!ship.hasListenerOfClass(AWFrameWorkListener.class)) {
			ship.addListener(new AWFrameWorkListener(ship));
		}
	}

	@Override
	public DescriptionParams createDescriptionsParams(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return DescriptionParams.build(MAX_DAMAGE_TAKEN_MULTIPLIER_BONUS * 100).setPercentage();
		if (index == 1) return DescriptionParams.build(5f);
		if (index == 2) return DescriptionParams.build(2f);
		if (index == 3) return DescriptionParams.build(10f);
		return super.createDescriptionsParams(index, hullSize);
	}

	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		addNotCompatibleModTipsToTooltip(tooltip, ship, 5);
	}

	private static class AWFrameWorkListener implements DamageListener, AdvanceableListener {
		private final static float INCREASE_RATE = 0.033f;
		private final static float DECREASE_RATE = 0.066f;
		private final static float ARMOR_BONUS_TIME_THRESHOLD = 2f;
		
		private ShipAPI ship;
		private float noArmorDamageElapsed = 0f;
		/**
		 * Starts at the cap. The timer starts at zero, so the first two seconds count as inactive
		 * and the reduction falls by 0.132 before it rebuilds.
		 */
		private float damageReduction = MAX_DAMAGE_TAKEN_MULTIPLIER_BONUS;
		
		public AWFrameWorkListener(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
			if (target == ship) {
				// Only damage that reached armor or hull restarts the timer; hits taken fully on
				// shields leave the buildup running.
				if (result.getTotalDamageToArmor() > 0 || result.getDamageToHull() > 0) {
					noArmorDamageElapsed = 0;
				}
			}
		}

		@Override
		public void advance(float amount) {
			if (!ship.isAlive()) return;
			
			boolean active;
			noArmorDamageElapsed += amount;
			
			if (noArmorDamageElapsed > ARMOR_BONUS_TIME_THRESHOLD) {
				active = true;
			} else {
				active = false;
			}
			
			// 更新护甲状态
			if (active) {
				// Example: from zero it takes 0.33 / 0.033 = 10 seconds clear of armor and hull
				// hits to reach the cap, and 5 seconds at 0.066 per second to lose it all.
				damageReduction += INCREASE_RATE * amount;
			} else {
				damageReduction -= DECREASE_RATE * amount;
			}
			damageReduction = MyMath.clamp(0, MAX_DAMAGE_TAKEN_MULTIPLIER_BONUS, damageReduction);
			// Both stats use the same id, so each frame replaces the previous multiplier instead
			// of compounding it.
			ship.getMutableStats().getHullDamageTakenMult().modifyMult(AW_BUFF_ID, 1 - damageReduction);
			ship.getMutableStats().getArmorDamageTakenMult().modifyMult(AW_BUFF_ID, 1 - damageReduction);
			// 显示状态UI
			if (Global.getCombatEngine().getPlayerShip() == ship) {
				// Shows the current reduction while it is active or nonzero. Otherwise it shows
				// the seconds left before buildup starts and flags the entry as a debuff.
				Global.getCombatEngine().maintainStatusForPlayerShip(this, 
						"graphics/icons/hullsys/damper_field.png", 
						ALP_Constants.hullmod_i18n.get("awfw_0"),
						((active || damageReduction != 0) ? ALP_Constants.hullmod_i18n.format("awfw_1", ALMisc.getDigitValue(damageReduction * 100) + "%") : ALP_Constants.hullmod_i18n.format("awfw_2", "" + ALMisc.getDigitValue(ARMOR_BONUS_TIME_THRESHOLD - noArmorDamageElapsed))),
						!(active || damageReduction != 0));
			}
		}
	}
}
