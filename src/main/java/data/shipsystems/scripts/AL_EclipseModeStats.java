/*
 * A ship system that trades firepower for mobility and cooling. It adds flat max speed and large
 * percentage boosts to acceleration and turning, raises flux dissipation, and cuts ballistic and
 * energy rate of fire. Everything scales with effectLevel, and unapply removes each modifier by
 * the same id.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.utils.AL.Constants;

public class AL_EclipseModeStats extends BaseShipSystemScript {

    @Override
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        float speedBoost = 20 * effectLevel;
        stats.getMaxSpeed().modifyFlat(id, speedBoost);
        // The percentage is ten times the flat speed boost, so at full effect it is 20 * 10 = 200%
        // for acceleration, deceleration and turning.
        float mult = speedBoost * 10;
        stats.getAcceleration().modifyPercent(id, mult);
        stats.getDeceleration().modifyPercent(id, mult);
        stats.getMaxTurnRate().modifyPercent(id, mult);
        stats.getTurnAcceleration().modifyPercent(id, mult);

        // At full effect both weapon types fire at half rate, and at effectLevel 0.5 they fire at
        // 0.75.
        stats.getBallisticRoFMult().modifyMult(id, 1 - 0.5f * effectLevel);
        stats.getEnergyRoFMult().modifyMult(id, 1 - 0.5f * effectLevel);

        stats.getFluxDissipation().modifyPercent(id, 25f * effectLevel);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);

        stats.getBallisticRoFMult().unmodify(id);
        stats.getEnergyRoFMult().unmodify(id);

        stats.getFluxDissipation().unmodify(id);
    }

    @Override
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        return system.isActive() ? Constants.sys_i18n.get("cp_info_1") : Constants.sys_i18n.get("cp_info_0");
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            // The displayed numbers repeat the formulas in apply. Only the rate of fire line is
            // flagged as a penalty.
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.format("cp_stats_0", new Object[]{20 * effectLevel}), false);
        } else if (index == 1) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.format("cp_stats_1", new Object[]{200 * effectLevel}), false);
        } else if (index == 2) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.format("cp_stats_2", new Object[]{25 * effectLevel}), false);
        } else if (index == 3) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.format("cp_stats_3", new Object[]{1 - 0.5f * effectLevel}), true);
        }
        return null;
    }
}
