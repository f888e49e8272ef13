/*
 * Adds a flat range bonus to non-point-defence beam and energy weapons through a base-range
 * listener attached after ship creation, capping the boosted base range at 900.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

public class Knight_VoidLen extends Knight_BaseHullMod {
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // These strings mirror RANGE_FLAT and RANGE_FLAT_MAX.
        if (index == 0)
            return "100"; // 英杰镜头射程加成
        if (index == 1)
            return "100";
        if (index == 2)
            return "900"; // 激光武器射程上限
        return super.getDescriptionParam(index, hullSize);
    }

    private static final float RANGE_FLAT = 100;
    private static final float RANGE_FLAT_MAX = 900;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new VoidLenBeamRangeModifier());
    }

    private static class VoidLenBeamRangeModifier implements WeaponBaseRangeModifier {
        @Override
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            // The percent and multiplier parts are neutral; only the flat part changes range.
            return 0;
        }

        @Override
        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1;
        }

        @Override
        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            // Weapons without a slot and PD-hinted weapons get nothing.
            if (weapon.getSlot() == null) {
                return 0;
            }

            if (weapon.hasAIHint(WeaponAPI.AIHints.PD)) {
                return 0;
            }

            float flatMod = 0;
            // Beams and energy-type weapons get the same +100; all other types return 0.
            if (weapon.isBeam()) {
                flatMod = RANGE_FLAT;

            } else if (weapon.getSpec().getType() == WeaponAPI.WeaponType.ENERGY) {
                flatMod = RANGE_FLAT;
            } else {
                return 0;
            }

            float baseRange = weapon.getSpec().getMaxRange();
            // The bonus is cut so base plus bonus never exceeds 900: base 850 gets +50, base 900
            // gets 0, and base 950 gets -50.
            if (baseRange + flatMod > RANGE_FLAT_MAX) {
                flatMod = RANGE_FLAT_MAX - baseRange;
            }

            return flatMod;
        }
    }
}
