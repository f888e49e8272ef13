/*
 * Buffs every live, same-owner warship within 3000 units while the system runs, and draws red arcs
 * and expanding rings behind the user. Each apply call advances two visual timers, then rebuilds
 * the list of buffed ships. That list is stored in the shared combat data container under the
 * system id joined to the user's ship id, so it survives between frames and between activations.
 * Ships that were in last frame's list but are no longer found lose their modifiers, and unapply
 * strips every ship still listed. The two static point helpers at the end pick out hull points of
 * a point set.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.AL_DataContainer;
import data.scripts.util.MagicRender;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.OwnerUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lazywizard.lazylib.combat.entities.SimpleEntity;
import org.lwjgl.util.vector.Vector2f;

public class AL_FacelessDanceStats extends BaseShipSystemScript {
    // 颜色配置 - 紧凑的相位能量效果
    private static final Color DANCE_COLOR = new Color(255, 100, 100, 255);      // 更亮的红色能量
    /**
     * Same red as DANCE_COLOR at about 30% alpha; used for the rings and as the arc's fringe
     * colour.
     */
    private static final Color RING_COLOR = new Color(255, 100, 100, 75);        // 相位环
    /**
     * Buff radius in world units, measured from the user's centre.
     */
    private static final float RANGE = 3000f;

    /**
     * Rotating base angle for the arcs, in degrees and kept clamped to 0..360; it advances 180
     * degrees per second.
     */
    private float arcAngle = 0f;
    /**
     * Fixed 3 s period, so at most one burst of rings every three seconds of activity.
     */
    private IntervalUtil circleEmitterInterval = new IntervalUtil(3f, 3f);
    /**
     * Randomised 0.1 to 0.2 s period between arcs.
     */
    private IntervalUtil arcEmitterInterval = new IntervalUtil(0.1f, 0.2f);

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        // Stats can belong to something that is not a ship; nothing here applies then.
        if (!(stats.getEntity() instanceof ShipAPI)) return;

        ShipAPI ship = (ShipAPI) stats.getEntity();
        CombatEngineAPI engine = Global.getCombatEngine();
        // Frame time drives both timers and the arc rotation, so the visuals follow engine time
        // rather than call count.
        float amount = engine.getElapsedInLastFrame();
        circleEmitterInterval.advance(amount);
        arcEmitterInterval.advance(amount);

        // 更新弧线角度 - 破碎感的旋转
        arcAngle += 180f * amount;
        arcAngle = MathUtils.clampAngle(arcAngle);

        // 相位能量残影
        if (arcEmitterInterval.intervalElapsed()) {
            // Arc endpoints sit 15 to 30 degrees either side of the rotating base angle, giving an
            // arc of 30 to 60 degrees.
            float alpha = MathUtils.clampAngle(arcAngle + MathUtils.getRandomNumberInRange(15f, 30f));
            float beta = MathUtils.clampAngle(arcAngle - MathUtils.getRandomNumberInRange(15f, 30f));

            float shipFacing = ship.getFacing();
            // The 40-degree cone centred on the ship's facing, used to hide arcs that would cross
            // the front.
            float leftMost = MathUtils.clampAngle(shipFacing + 20f);
            float rightMost = MathUtils.clampAngle(shipFacing - 20f);

            // An arc is drawn only when neither endpoint falls strictly between rightMost and
            // leftMost. With facing 90 the cone is 70..110, so alpha 100 suppresses the arc; with
            // facing 10 it is 350..30, wrapping past 0, so alpha 5 does.
            boolean wraps = rightMost > leftMost;
            if (!(wraps ? alpha < leftMost || alpha > rightMost : alpha < leftMost && alpha > rightMost)
                    && !(wraps ? beta < leftMost || beta > rightMost : beta < leftMost && beta > rightMost)) {
                // Arcs circle a point 25 units behind the ship's centre, at radius 35 to 40.
                Vector2f center = MathUtils.getPointOnCircumference(ship.getLocation(), 25f, ship.getFacing() - 180f);
                float distance = MathUtils.getRandomNumberInRange(35f, 40f);
                Vector2f start = MathUtils.getPointOnCircumference(center, distance, alpha);
                Vector2f end = MathUtils.getPointOnCircumference(center, distance, beta);
                // Zero damage and zero EMP; the arc runs from the ship to a SimpleEntity at the
                // end point, so it is purely visual.
                engine.spawnEmpArc(ship, start, ship, new SimpleEntity(end),
                        DamageType.OTHER, 0f, 0f, 1000f, null, 10f, RING_COLOR, DANCE_COLOR);
            }
        }

        // 相位环效果 - 3个紧凑的环
        if (circleEmitterInterval.intervalElapsed()) {
            // Three rings of random size, spin and rotation rate, all centred 30 units behind the
            // ship; one sound plays per burst.
            for (int i = 0; i < 3; i++) {
                SpriteAPI sprite = Global.getSettings().getSprite("effects", "AL_faceless_ring");
                float size = MathUtils.getRandomNumberInRange(30f, 90f);
                MagicRender.battlespace(
                        sprite,
                        MathUtils.getPointOnCircumference(ship.getLocation(), 30f, ship.getFacing() + 180f),
                        new Vector2f(),
                        new Vector2f(size, size),
                        new Vector2f(2200f, 2200f),
                        MyMath.getRandomAngle(),
                        MathUtils.getRandomNumberInRange(-60f, 60f),
                        RING_COLOR,
                        true,  // additive blend
                        0.25f, 0.25f, 1f
                );
            }
            Global.getSoundPlayer().playSound("AL_facelessdance_ring", 1f, 1f, ship.getLocation(), Misc.ZERO);
        }

        // The key combines the system id with the user's id, so two ships with this system keep
        // separate target lists.
        String key = id + "_" + ship.getId();
        Map<String, List<ShipAPI>> map = AL_DataContainer.LocalData.getCurrent().keyToShips;
        List<ShipAPI> targets;
        // On first use the list is created and put into the map, so later frames and unapply see
        // the same list object.
        if (map.containsKey(key)) {
            targets = map.get(key);
        } else {
            targets = new ArrayList<ShipAPI>();
            map.put(key, targets);
        }

        List<ShipAPI> targetsInRange = CombatUtils.getShipsWithinRange(ship.getLocation(), RANGE);
        // Snapshot of last frame's targets; every ship found again this frame is removed from it,
        // and whatever remains has left range or stopped qualifying.
        List<ShipAPI> cleanUp = new ArrayList<>(targets);
        // The stored list is cleared and refilled in place, so the map always holds exactly this
        // frame's targets.
        targets.clear();

        for (ShipAPI target : targetsInRange) {
            // Dead ships, other owners, fighters, station modules and shuttle pods never get the
            // buff.
            if (!target.isAlive()) continue;
            if (!OwnerUtils.isSameOwner(ship, target)) continue;
            if (target.isFighter()) continue;
            if (target.isStationModule()) continue;
            if (target.isShuttlePod()) continue;

            targets.add(target);
            cleanUp.remove(target);
            // Modifiers are reapplied every frame; with the same id each call replaces the
            // previous value instead of stacking.
            applyBuff(engine, target, id);
        }

        // Stripping happens only after the loop, so a ship still in range is never cleared and
        // re-added in the same frame.
        for (ShipAPI target : cleanUp) {
            clearBuff(target, id);
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        // Forcing the ring timer means the next activation's first apply call emits rings at once
        // instead of waiting three seconds.
        circleEmitterInterval.forceIntervalElapsed();

        if (!(stats.getEntity() instanceof ShipAPI)) return;
        String key = id + "_" + ((ShipAPI) stats.getEntity()).getId();
        Map<String, List<ShipAPI>> map = AL_DataContainer.LocalData.getCurrent().keyToShips;
        // Only ships from the last stored list are cleared; the list itself is left in the map.
        if (map.containsKey(key)) {
            for (ShipAPI target : map.get(key)) {
                clearBuff(target, id);
            }
        }
    }

    /**
     * Applies the modifiers under the system id. Multipliers of 0.9 cut armor and shield damage
     * taken by 10%, and percent bonuses add 10% flux dissipation and 25% to acceleration,
     * deceleration, turn rate and turn acceleration.
     */
    private void applyBuff(CombatEngineAPI engine, ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        // 减伤 10%，护盾减伤 10%，耗散 +10%，加减速 +25%，转向 +25%
        stats.getArmorDamageTakenMult().modifyMult(id, 0.9f);
        stats.getShieldDamageTakenMult().modifyMult(id, 0.9f);
        stats.getFluxDissipation().modifyPercent(id, 10f);
        stats.getAcceleration().modifyPercent(id, 25f);
        stats.getDeceleration().modifyPercent(id, 25f);
        stats.getMaxTurnRate().modifyPercent(id, 25f);
        stats.getTurnAcceleration().modifyPercent(id, 25f);

        // Status lines appear only when the buffed ship is the player's; the three suffixed ids
        // keep them from overwriting each other.
        if (engine.getPlayerShip() == ship) {
            engine.maintainStatusForPlayerShip(id + "_0", "graphics/icons/hullsys/high_energy_focus.png",
                    Constants.sys_i18n.get("fd_name"), Constants.sys_i18n.format("fd_1", new Object[]{"10%"}), false);
            engine.maintainStatusForPlayerShip(id + "_1", "graphics/icons/hullsys/damper_field.png",
                    Constants.sys_i18n.get("fd_name"), Constants.sys_i18n.format("fd_2", new Object[]{"25%"}), false);
            engine.maintainStatusForPlayerShip(id + "_2", "graphics/icons/hullsys/high_energy_focus.png",
                    Constants.sys_i18n.get("fd_name"), Constants.sys_i18n.format("fd_3", new Object[]{"10%"}), false);
        }

        // 偶尔出现的相位能量粒子
        if (Math.random() < 0.25) {
            // With a 25% chance per call, one red particle appears at a random spot inside the
            // ship's collision circle, so at typical frame rates each buffed ship shows a steady
            // sparse glitter.
            float size = MathUtils.getRandomNumberInRange(9f, 16f);
            float duration = MathUtils.getRandomNumberInRange(0.8f, 1.6f);
            float startAlpha = MathUtils.getRandomNumberInRange(0.4f, 1f);

            engine.addSmoothParticle(
                    MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius()),
                    Misc.ZERO, size,
                    startAlpha,
                    duration,
                    DANCE_COLOR
            );
        }
    }

    /**
     * Removes exactly the seven modifiers applyBuff sets, all keyed by the same id.
     */
    private void clearBuff(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getArmorDamageTakenMult().unmodify(id);
        stats.getShieldDamageTakenMult().unmodify(id);
        stats.getFluxDissipation().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
    }

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel) {
        // Only one status line is shown on the user's own ship; later indexes return null.
        if (index == 0) {
            return new StatusData(Constants.sys_i18n.get("fd_main"), false);
        }
        return null;
    }

    /**
     * Returns the points of the set that lie on its convex hull. A pair i, j is kept when every
     * other point lies strictly on one side of the line through them.
     */
    private static List<Vector2f> outerTrees(Set<Vector2f> set) {
        Vector2f[] points = set.toArray(new Vector2f[set.size()]);
        Set<Vector2f> tree = new HashSet<>();
        // A single point is its own hull; an empty set skips the loops and yields an empty list.
        if (points.length == 1) {
            tree.add(points[0]);
            return new ArrayList<>(tree);
        } else {
            for (int i = 0; i < points.length - 1; ++i) {
                for (int j = i + 1; j < points.length; ++j) {
                    // count is the number of other points on the positive side of line i to j.
                    // Both count == points.length - 2 and count == 0 mean the remaining points all
                    // lie on one side.
                    int count = 0;

                    for (int k = 0; k < points.length; ++k) {
                        if (k != i && k != j && calcuTriangle(points[i], points[j], points[k]) > 0.0F) {
                            ++count;
                        }
                    }

                    if (count == points.length - 2 || count == 0) {
                        tree.add(points[i]);
                        tree.add(points[j]);
                    }

                    // The same test for the negative side, which catches edges whose other points
                    // sit exactly on the line or on the opposite side.
                    int count2 = 0;

                    for (int k = 0; k < points.length; ++k) {
                        if (k != i && k != j && calcuTriangle(points[i], points[j], points[k]) < 0.0F) {
                            ++count2;
                        }
                    }

                    if (count2 == points.length - 2 || count2 == 0) {
                        tree.add(points[i]);
                        tree.add(points[j]);
                    }
                }
            }

            return new ArrayList<>(tree);
        }
    }

    /**
     * Twice the signed area of the triangle, which is the z of the cross product. It is positive
     * when three lies counter-clockwise of one to two; for (0,0), (1,0), (0,1) it gives 1.
     */
    private static float calcuTriangle(Vector2f one, Vector2f two, Vector2f three) {
        return one.x * two.y + three.x * one.y + two.x * three.y - three.x * two.y - two.x * one.y - one.x * three.y;
    }
}
