/*
 * A ship system that doubles mobility at full effect and speeds up ballistic and energy fire by
 * 25%, in exchange for 20% more shield damage taken. All bonuses scale with effectLevel, and the
 * rate of fire multiplier is copied onto every child module. unapply removes every modifier by the
 * same id on the ship and its modules.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.utils.AL.Constants;

public class AL_EvilStrikeModeStats extends BaseShipSystemScript {

    /**
     * Used as a percent in apply and in the status lines, so 100 means +100% at full effect.
     */
    private static final float MANEUVER_BONUS = 100f;
    /**
     * Given in percent and turned into a multiplier with * 0.01. For example, effectLevel 0.4
     * gives 1 + 25 * 0.4 * 0.01 = 1.1.
     */
    private static final float ROF_BONUS = 25f;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        stats.getMaxSpeed().modifyPercent(id, MANEUVER_BONUS * effectLevel);
        stats.getAcceleration().modifyPercent(id, MANEUVER_BONUS * effectLevel);
        stats.getDeceleration().modifyPercent(id, MANEUVER_BONUS * effectLevel);
        stats.getTurnAcceleration().modifyPercent(id, MANEUVER_BONUS * effectLevel);
        stats.getMaxTurnRate().modifyPercent(id, MANEUVER_BONUS * effectLevel);

        // This is a penalty: at full effect shields take 1.2 times damage.
        stats.getShieldDamageTakenMult().modifyMult(id, 1f + 0.2f * effectLevel);

        float rofMult = 1f + ROF_BONUS * effectLevel * 0.01f;
        stats.getBallisticRoFMult().modifyMult(id, rofMult);
        stats.getEnergyRoFMult().modifyMult(id, rofMult);

        // Modules share the rate of fire bonus
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) {
            // Modules get only the rate of fire multiplier, not the mobility bonuses.
            for (ShipAPI module : ship.getChildModulesCopy()) {
                module.getMutableStats().getBallisticRoFMult().modifyMult(id, rofMult);
                module.getMutableStats().getEnergyRoFMult().modifyMult(id, rofMult);
            }
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);

        stats.getShieldDamageTakenMult().unmodify(id);

        stats.getBallisticRoFMult().unmodify(id);
        stats.getEnergyRoFMult().unmodify(id);

        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) {
            // The same id is removed from each module, matching what apply set.
            for (ShipAPI module : ship.getChildModulesCopy()) {
                module.getMutableStats().getBallisticRoFMult().unmodify(id);
                module.getMutableStats().getEnergyRoFMult().unmodify(id);
            }
        }
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            // Values are truncated to int, so at effectLevel 0.5 the rate of fire line shows 12
            // rather than 12.5.
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("max_speed") + "+" + (int) (MANEUVER_BONUS * effectLevel) + "%", false);
        } else if (index == 1) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("maneuver") + "+" + (int) (MANEUVER_BONUS * effectLevel) + "%", false);
        } else if (index == 2) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("rof_ballistic_energy") + "+" + (int) (ROF_BONUS * effectLevel) + "%", false);
        } else if (index == 3) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("shield_damage_taken") + "+" + (int) (20f * effectLevel) + "%", true);
        }
        // Indexes past 3 go to the base class.
        return super.getStatusData(index, state, effectLevel);
    }
}
