/*
 * Drives a ship system that speeds up the ship's own time flow and slowly heals hull and armor
 * back toward a saved snapshot. Each frame, apply sets jitter and a time multiplier from the
 * system state and effect level. If a snapshot exists, apply also raises current hitpoints and
 * armor cells toward it. unapply takes that snapshot, stores it in the ship's custom data under
 * the same ship-suffixed key that apply reads, and clears both time modifiers. Healing during one
 * activation therefore aims at the values left when the previous one ended, softened once by
 * recompute.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.string.DescriptionParams;

import java.awt.Color;

public class Knight_SDSCStats extends BaseShipSystemScript {

    /**
     * Peak ship time multiplier at full effect level; the status text uses the same formula.
     */
    public static final float MAX_TIME_MULT = 3f;

    public static final Color JITTER_COLOR = new Color(90, 165, 255, 55);
    public static final Color JITTER_UNDER_COLOR = new Color(90, 165, 255, 155);
    /**
     * Used twice: recompute moves a snapshot this fraction of the way toward current values, and
     * times frame time it is the per-frame healing weight.
     */
    private static final float DIFFER_FACTOR = 0.5f;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // Frame time is used only for the healing step, so healing speed follows the frame rate.
        float dt = engine.getElapsedInLastFrame();

        ShipAPI ship = null;
        boolean player = false;
        if (stats.getEntity() instanceof ShipAPI) {
            ship = (ShipAPI) stats.getEntity();
            player = ship == engine.getPlayerShip();
            // Adding the ship id makes the modifier source and the custom-data key unique per
            // ship; unapply builds the identical key so the snapshot it stores is the one found
            // here.
            id = id + "_" + ship.getId();
        } else {
            return;
        }

        float jitterLevel = effectLevel;
        float jitterRangeBonus = 0;
        float maxRangeBonus = 10f;
        if (state == State.IN) {
            // Dividing by 1/chargeUpDur is multiplying by it, then clamped to 1; with a 2 s
            // charge-up, effectLevel 0.3 gives 0.6 and 0.6 gives 1.
            jitterLevel = effectLevel / (1f / ship.getSystem().getChargeUpDur());
            if (jitterLevel > 1) {
                jitterLevel = 1f;
            }
            jitterRangeBonus = jitterLevel * maxRangeBonus;
        } else if (state == State.ACTIVE) {
            jitterLevel = 1f;
            jitterRangeBonus = maxRangeBonus;
        } else if (state == State.OUT) {
            jitterRangeBonus = jitterLevel * maxRangeBonus;
        }
        // Square root brightens low levels, e.g. 0.25 becomes 0.5.
        jitterLevel = (float) Math.sqrt(jitterLevel);
        // Squaring makes the time bonus ramp slowly: a raw level of 0.5 becomes 0.25, so the
        // multiplier below is 1.5 instead of 2.
        effectLevel *= effectLevel;

        ship.setJitter(this, JITTER_COLOR, jitterLevel, 3, 0f, jitterRangeBonus);
        ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterLevel, 25, 0f, 7f + jitterRangeBonus);

        float shipTimeMult = 1f + (MAX_TIME_MULT - 1f) * effectLevel;
        stats.getTimeMult().modifyMult(id, shipTimeMult);
        if (player) {
            // For the player's ship the whole engine is slowed by the inverse, e.g. 1/3 at full
            // effect, so the world slows around the ship instead of the ship visibly speeding up.
            engine.getTimeMult().modifyMult(id, 1f / shipTimeMult);
        } else {
            // Non-player ships must not touch global time, so any leftover engine modifier under
            // this key is cleared.
            engine.getTimeMult().unmodify(id);
        }

        // Restore hull and armor toward the values recorded when the system was last unapplied.
        TempHolyGrailData holyGrail = (TempHolyGrailData) ship.getCustomData().get(id);
        // Only unapply stores the snapshot, so there is nothing to heal toward until the system
        // has ended once.
        if (holyGrail != null) {
            // Runs once per snapshot, on the first apply after it was recorded.
            if (holyGrail.needRecompute) {
                holyGrail.recompute(ship);
            }

            float hp = ship.getHitpoints();
            if (holyGrail.hitpoints > hp) {
                // The second argument reduces to the recorded hitpoints; the weight is 0.5 × dt,
                // about 0.008 at 60 fps. Hull is only ever raised here, never lowered.
                ship.setHitpoints(MyMath.lerp(hp, hp + (holyGrail.hitpoints - hp), DIFFER_FACTOR * dt));
            }

            float[][] nowArmor = ship.getArmorGrid().getGrid(); //[x][y]
            // Cells are restored only when the column count matches the snapshot; otherwise armor
            // is left alone.
            if (nowArmor.length == holyGrail.armorGridCellValues.length) {
                for (int x = 0; x < holyGrail.armorGridCellValues.length; x++) {
                    final float[] oldY = holyGrail.armorGridCellValues[x];
                    for (int y = 0; y < oldY.length; y++) {
                        float oldArmor = oldY[y];
                        float nowArmorP = nowArmor[x][y];
                        if (oldArmor > nowArmorP) {
                            // Same per-frame weight as hull; cells already at or above their
                            // snapshot are skipped.
                            ship.getArmorGrid().setArmorValue(x, y, MyMath.lerp(nowArmorP, nowArmorP + (oldArmor - nowArmorP), DIFFER_FACTOR * dt));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        if (stats.getEntity() instanceof ShipAPI) {
            ShipAPI ship = (ShipAPI) stats.getEntity();
            id = id + "_" + ship.getId();

            // A fresh snapshot replaces the previous one every time the system ends, and it starts
            // with needRecompute set.
            ship.setCustomData(id, TempHolyGrailData.record(ship));

            Global.getCombatEngine().getTimeMult().unmodify(id);
            stats.getTimeMult().unmodify(id);
        }
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, State state, float effectLevel) {
        // The shown multiplier uses effectLevel as passed, without squaring; for example, 0.5
        // displays as 2.
        if (index == 0) {
            return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("time_flow") + " x " + DescriptionParams.build(1f + (MAX_TIME_MULT - 1f) * effectLevel).toString(), false);
        }
        return null;
    }

    /**
     * Snapshot of hull and per-cell armor, kept in ship custom data between activations.
     */
    private static class TempHolyGrailData {
        private float hitpoints;
        private float[][] armorGridCellValues;
        private boolean needRecompute = true;

        public static TempHolyGrailData record(ShipAPI ship) {
            TempHolyGrailData data = new TempHolyGrailData();
            data.hitpoints = ship.getHitpoints();

            final float[][] grid = ship.getArmorGrid().getGrid();
            // Every row is sized from the first column, so the grid must be non-empty and
            // rectangular.
            data.armorGridCellValues = new float[grid.length][grid[0].length];

            for (int i = 0; i < grid.length; i++) {
                System.arraycopy(grid[i], 0, data.armorGridCellValues[i], 0, grid[0].length);
            }
            return data;
        }

        public void recompute(ShipAPI ship) {
            needRecompute = false;
            // Move the recorded values halfway toward the current ones.
            hitpoints -= (hitpoints - ship.getHitpoints()) * DIFFER_FACTOR;
            float[][] nowArmor = ship.getArmorGrid().getGrid(); //[x][y]
            for (int i = 0; i < armorGridCellValues.length; i++) {
                float[] ys = armorGridCellValues[i];
                for (int y = 0; y < ys.length; y++) {
                    float originalValue = armorGridCellValues[i][y];
                    float now = nowArmor[i][y];
                    float dropped = (originalValue - now) * DIFFER_FACTOR;
                    // Same halfway step per cell: a recorded 200 against a current 100 becomes
                    // 150.
                    armorGridCellValues[i][y] = originalValue - dropped;
                }
            }
        }
    }
}
