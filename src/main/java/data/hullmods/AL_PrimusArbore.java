/*
 * Trades durability and upkeep for stronger flux hardware: each installed capacitor and vent adds
 * extra flux capacity or dissipation, while supplies per month rise and armor and hull fall.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class AL_PrimusArbore extends BaseHullMod {

    // 每月维护增加的百分比
    private static final float EXTRA_MAINTAIN_MONTH = 25f;
    // 每个散热口多少W
    private static final float EXTRA_FLUX_VENT = 5f;
    // 每个容器多少幅能容量
    private static final float EXTRA_FLUX_CAPA = 50f;



    // 装甲与结构惩罚
    private static final float ARMOR_HP_DEBUFF = 10f;





    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        if (stats.getVariant() != null) {
            int fluxCapacitors = stats.getVariant().getNumFluxCapacitors();
            int fluxVents = stats.getVariant().getNumFluxVents();

            // The flat bonus scales with the variant's counts, so 20 capacitors add 1000 capacity
            // and 15 vents add 75 dissipation. It is skipped when there is no variant.
            stats.getFluxCapacity().modifyFlat(id, EXTRA_FLUX_CAPA * fluxCapacitors);
            stats.getFluxDissipation().modifyFlat(id, EXTRA_FLUX_VENT * fluxVents);
        }

        // These penalties apply whether or not a variant exists: supplies rise 25% and armor and
        // hull drop 10%.
        stats.getSuppliesPerMonth().modifyPercent(id, EXTRA_MAINTAIN_MONTH);

        stats.getArmorBonus().modifyPercent(id, -ARMOR_HP_DEBUFF);
        stats.getHullBonus().modifyPercent(id, -ARMOR_HP_DEBUFF);
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // These hard-coded strings mirror the constants above; any other index returns null.
        if (index == 0) return "50";
        else if (index == 1) return "5";
        else if (index == 2) return "10%";
        else if (index == 3) return "25%";
        return null;
    }
}
