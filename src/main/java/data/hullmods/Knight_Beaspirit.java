/*
 * Builds a stage counter that rises by one every 20 seconds of combat up to 10. While combat
 * readiness is at least 50%, it turns the counter into reduced damage taken and faster weapon
 * fire, plus a weapon glow and jitter aura. The counter lives in BeaspiritData fetched through
 * DataUtils, so it persists per ship across frames. Below the readiness threshold the bonuses are
 * removed and the visuals drop to stage 0, but the stored counter keeps climbing, so the full
 * stage returns once readiness recovers.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.utils.AL.DataUtils;

import java.awt.Color;
import java.util.EnumSet;

public class Knight_Beaspirit extends Knight_BaseHullMod {

    // 每隔 20 秒增加 1 次计数器（可调整）
    private static final float ENHANCE_INTERVAL = 20f;

    // 每次减伤 3%（可调整）
    private static final float DAMAGE_REDUCTION = 3f;

    // 每次增加 5% 射速（可调整）
    private static final float FIRE_RATE_INCREASE = 5f;
    private static final float CR_THRESHOLD = 0.5f;

    private static final Color WEAPON_GLOW = new Color(150, 255, 255);

    private static final String ID = "Knight_beaspirits";

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0)
            return (int) ENHANCE_INTERVAL + "";
        if (index == 1)
            return (int) DAMAGE_REDUCTION + "%";
        if (index == 2)
            return (int) FIRE_RATE_INCREASE + "%";
        if (index == 3)
            return BeaspiritData.MAX_STAGE + "";
        if (index == 4)
            return (int) (CR_THRESHOLD * 100) + "%";
        return null;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship.isAlive()) {
            BeaspiritData data = DataUtils.getData(BeaspiritData.CREATOR, ship);
            data.advance(amount);
            int stage = data.stage;
            MutableShipStatsAPI stats = ship.getMutableStats();

            // Unmodify with the shared ID removes what the other branch applied; only the local
            // copy of stage is zeroed.
            if (ship.getCurrentCR() < CR_THRESHOLD) {
                // 取消减伤和射速加成
                stats.getKineticDamageTakenMult().unmodify(ID);
                stats.getHighExplosiveDamageTakenMult().unmodify(ID);
                stats.getEnergyDamageTakenMult().unmodify(ID);
                stats.getEmpDamageTakenMult().unmodify(ID);

                stats.getMissileRoFMult().unmodify(ID);
                stats.getBallisticRoFMult().unmodify(ID);
                stats.getEnergyRoFMult().unmodify(ID);
                stage = 0;      // 视觉效果恢复原状
            } else {
                // 应用 1 - 0.03 * stage 减伤

                float percentageStage = stage * 0.01f;
                // Each stage takes 3% off kinetic, high-explosive, energy and EMP damage taken:
                // stage 4 gives 1 - 0.04 × 3 = 0.88, stage 10 gives 0.7; fragmentation is left
                // unchanged here.
                stats.getKineticDamageTakenMult().modifyMult(ID, 1 - percentageStage * DAMAGE_REDUCTION);
                stats.getHighExplosiveDamageTakenMult().modifyMult(ID, 1 - percentageStage * DAMAGE_REDUCTION);
                stats.getEnergyDamageTakenMult().modifyMult(ID, 1 - percentageStage * DAMAGE_REDUCTION);
                stats.getEmpDamageTakenMult().modifyMult(ID, 1 - percentageStage * DAMAGE_REDUCTION);

                // 应用射速百分比加成：stage * 5%
                stats.getMissileRoFMult().modifyPercent(ID, FIRE_RATE_INCREASE * stage);
                stats.getBallisticRoFMult().modifyPercent(ID, FIRE_RATE_INCREASE * stage);
                stats.getEnergyRoFMult().modifyPercent(ID, FIRE_RATE_INCREASE * stage);
            }

            // Glow and aura scale from 0 to 1 with stage: at stage 5 the glow is 0.5, the aura
            // alpha 75 and the jitter range 8.
            float glowAlpha = stage / 10f;
            ship.setWeaponGlow(glowAlpha, WEAPON_GLOW, EnumSet.allOf(WeaponAPI.WeaponType.class));
            Color aura = new Color(150, 255, 255, (int) (150 * glowAlpha));
            ship.setJitterShields(false);
            ship.setJitterUnder(ID, aura, 0.4f * glowAlpha, 3, 1f, 4f + 8f * glowAlpha);
        }
    }

    public static class BeaspiritData {
        public static final DataUtils.BaseCustomDataCreator<BeaspiritData> CREATOR = new DataUtils.BaseCustomDataCreator<BeaspiritData>() {
            @Override
            public BeaspiritData create(ShipAPI ship) {
                return new BeaspiritData();
            }
        };

        /**
         * Min and max are both 20, so the interval fires every 20 seconds of combat time.
         */
        private IntervalUtil addInterval = new IntervalUtil(ENHANCE_INTERVAL, ENHANCE_INTERVAL);
        public static final int MAX_STAGE = 10;
        public int stage = 0;

        public void advance(float amount) {
            // Stops advancing at MAX_STAGE, so the count never passes 10.
            if (stage < MAX_STAGE) {
                addInterval.advance(amount);
                if (addInterval.intervalElapsed()) {
                    stage++;
                }
            }
        }
    }
}
