/*
 * Drives a phase-style ship system that makes the ship intangible and more agile and sends a ring
 * of energy damage out around it. effectLevel is mapped to inPercent, which peaks at effectLevel
 * 0.5 and is zero at 0 and 1. Every strength scales with inPercent: damage resistance, mobility,
 * phasing, fade and ring radius. Ring damage and visuals run only when the shared checkInterval
 * elapses, not on every update. unapply removes the stat modifiers, restores phase and alpha, and
 * forces checkInterval to elapse.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.OwnerUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_ReentrantCirculationStats extends BaseShipSystemScript {
    /**
     * Fixed 0.05 second timer. Ring damage, arcs, nebula and jitter run at most once per 0.05
     * seconds of engine time.
     */
    private IntervalUtil checkInterval = new IntervalUtil(0.05f, 0.05f);

    @Override
    public void apply(
            MutableShipStatsAPI stats, String id,
            ShipSystemStatsScript.State state, float effectLevel
    ) {
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship == null) return;

        // OUT only clears jitter and alpha. The stat modifiers stay at their last values until
        // unapply removes them.
        if (state == ShipSystemStatsScript.State.OUT) {
            ship.setJitterUnder(this, Color.WHITE, 0f, 0, 0f);
            ship.setExtraAlphaMult(1f);
        } else {
            // Triangle mapping of effectLevel. 0.25 gives 0.5, 0.5 gives 1, 0.8 gives 0.4 and 1.0
            // gives 0. Any steady effectLevel of 1 therefore gives no ring and no bonuses.
            float inPercent = MyMath.clamp01(effectLevel > 0.5f
                    ? ((1 - effectLevel) / 0.5f)
                    : (effectLevel / 0.5f)
            );

            float outPercent = 1 - inPercent;

            // Damage taken is multiplied by 1 - inPercent. At the peak the ship takes no damage,
            // and at inPercent 0.4 it takes 60%.
            stats.getHullDamageTakenMult().modifyMult(id, outPercent);
            stats.getShieldDamageTakenMult().modifyMult(id, outPercent);
            stats.getArmorDamageTakenMult().modifyMult(id, outPercent);

            // Max speed rises by up to 300%. The other mobility bonuses are flat amounts, up to
            // 600 and 360 at the peak.
            stats.getMaxSpeed().modifyPercent(id, inPercent * 300f);
            stats.getAcceleration().modifyFlat(id, inPercent * 600f);
            stats.getDeceleration().modifyFlat(id, inPercent * 600f);
            stats.getMaxTurnRate().modifyFlat(id, inPercent * 360f);
            stats.getTurnAcceleration().modifyFlat(id, inPercent * 360f);

            // Phasing holds only while inPercent exceeds 0.3, which is effectLevel between 0.15
            // and 0.85.
            ship.setPhased(inPercent > 0.3f);
            ship.setExtraAlphaMult(outPercent);
            ship.setApplyExtraAlphaToEngines(true);

            // Below 0.1 the ring would be under 100 units. The early return also means the timer
            // does not advance during those updates.
            if (inPercent < 0.1f) return;

            CombatEngineAPI engine = Global.getCombatEngine();

            float range = inPercent * 1000f;
            Vector2f shipLoc = ship.getLocation();

            checkInterval.advance(engine.getElapsedInLastFrame());
            if (checkInterval.intervalElapsed()) {
                List<CombatEntityAPI> entities = new ArrayList<>();
                entities.addAll(engine.getShips());
                entities.addAll(engine.getMissiles());

                for (CombatEntityAPI entity : entities) {
                    // Expired entities and anything with the same owner as this ship are never
                    // hit.
                    if (entity.isExpired() || OwnerUtils.isSameOwner(ship, entity)) continue;

                    Vector2f entityLoc = entity.getLocation();
                    float distance = MathUtils.getDistance(shipLoc, entityLoc);

                    float collRad = entity.getCollisionRadius();
                    float modifiedCollRad = collRad;
                    boolean missile = entity instanceof MissileAPI;
                    // Missiles use a fixed 50-unit band half-width instead of their own collision
                    // radius, so they are caught more easily.
                    if (missile) modifiedCollRad = 50f;

                    // The entity's extent straddles the ring when |distance - range| <
                    // modifiedCollRad. Example: range 500, distance 560 and radius 80 give 480 <
                    // 500 < 640, so it is hit.
                    if (range > distance - modifiedCollRad && range < distance + modifiedCollRad) {
                        float angle = VectorUtils.getAngle(shipLoc, entityLoc);

                        List<Vector2f> hitLocs = new ArrayList<>();
                        Vector2f entityHitLoc;
                        // Missiles are hit at their own center. Other targets are hit where the
                        // ring crosses the line from this ship to them.
                        if (missile) entityHitLoc = entity.getLocation();
                        else entityHitLoc = MathUtils.getPointOnCircumference(
                                shipLoc,
                                range,
                                angle
                        );
                        hitLocs.add(entityHitLoc);

                        // Adds points every 20 units along the ring's tangent on both sides, out
                        // to the collision radius. A radius of 65 yields i = 20, 40, 60, so 7
                        // points including the center.
                        float entityDistStep = 20f;
                        if (collRad > entityDistStep) {
                            // The target is huge.
                            // Provide more hit locations.
                            for (float i = entityDistStep; i <= collRad; i += entityDistStep) {
                                hitLocs.add(MathUtils.getPointOnCircumference(
                                        entityHitLoc,
                                        i,
                                        angle + 90f
                                ));

                                hitLocs.add(MathUtils.getPointOnCircumference(
                                        entityHitLoc,
                                        i,
                                        angle - 90f
                                ));
                            }
                        }

                        for (Vector2f hitLoc : hitLocs) {
                            // For ships, only points inside the hull bounds deal damage, so more
                            // hull across the ring means more hits. Missiles take damage at every
                            // point, 200 each instead of 100, plus 50 EMP.
                            if (missile || CollisionUtils.isPointWithinBounds(hitLoc, entity)) {
                                engine.applyDamage(
                                        entity,
                                        hitLoc,
                                        missile ? 200 : 100,
                                        DamageType.ENERGY,
                                        50,
                                        false,
                                        false,
                                        ship,
                                        true
                                );
                            }
                        }
                    }
                }

                // Ten purely visual arcs join up as a ten-sided outline of the ring. The sine
                // offset swings the outline back and forth by up to one step (36 degrees) over
                // time.
                int arcs = 10;
                float angleStep = 360f / arcs;
                float rotationOffset = (float) (angleStep * FastTrig.sin(
                        engine.getTotalElapsedTime(false) * 6
                ));
                for (int i = 0; i < arcs; i++) {
                    float from = MathUtils.clampAngle(rotationOffset + angleStep * i);
                    float to = MathUtils.clampAngle(rotationOffset + angleStep * (i + 1));

                    engine.spawnEmpArcVisual(
                            MathUtils.getPointOnCircumference(shipLoc, range, from),
                            null,
                            MathUtils.getPointOnCircumference(shipLoc, range, to),
                            null,
                            4 + 12 * inPercent,
                            ALMisc.colorBlend(
                                    Constants.SOLID_PURPLE_1,
                                    Constants.SOLID_BRIGHT_LILAC,
                                    inPercent
                            ),
                            Constants.SOLID_LIGHT_BLUE_1
                    );
                }

                // A random blend weight from 0 to 0.5, so each puff differs slightly in color.
                Color color = ALMisc.colorBlend(
                        Constants.SOLID_BRIGHT_LILAC,
                        Constants.SOLID_RED_0,
                        MyMath.RANDOM.nextFloat() * 0.5f
                );

                engine.addNebulaParticle(
                        MathUtils.getRandomPointInCircle(
                                shipLoc,
                                range * 0.5f
                        ),
                        Misc.ZERO,
                        MathUtils.getRandomNumberInRange(50f, 150f) + inPercent * 150f,
                        1.5f,
                        0.5f,
                        0f,
                        MathUtils.getRandomNumberInRange(0.25f, 0.5f) + inPercent,
                        color
                );

                // Jitter is refreshed only on timer ticks. The OUT state clears it.
                ship.setJitterUnder(
                        this,
                        Constants.SOLID_BRIGHT_LILAC,
                        0.2f + inPercent * 0.8f,
                        30,
                        10f + 90f * inPercent
                );
            }
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        // Forces an elapsed interval so the next activation's first qualifying update fires
        // immediately instead of waiting 0.05 seconds.
        checkInterval.forceIntervalElapsed();

        stats.getHullDamageTakenMult().unmodify(id);
        stats.getShieldDamageTakenMult().unmodify(id);
        stats.getArmorDamageTakenMult().unmodify(id);

        stats.getMaxSpeed().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);

        // Jitter is not cleared here. OUT handles it.
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) {
            ship.setPhased(false);
            ship.setExtraAlphaMult(1f);
        }
    }
}
