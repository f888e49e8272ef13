/*
 * Every hit gets a small explosion, and for ship targets the hit adds more effects. First comes
 * bonus fragmentation damage that peaks at half the weapon's range. On hull hits it then plays a
 * sound and steps forward from the impact point into the hull, applying EMP that weakens at each
 * step. It also draws a chain of tapering EMP arcs through some of those steps, with random side
 * arcs. A lens flare ends the hit. Non-ship targets, and projectiles lacking a source ship or
 * weapon, get only the opening explosion.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.MagicLensFlare;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.entities.AnchoredEntity;
import org.lwjgl.util.vector.Vector2f;

public class Knight_WidowOnHitEffect implements OnHitEffectPlugin {
    private static final Color SHIELD_DAMAGE_COLOR = new Color(200, 255, 255);
    private static final float EMP_DAMAGE = 200f;

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        engine.spawnExplosion(point, Misc.ZERO, SHIELD_DAMAGE_COLOR, 120f, 0.6f);
        if (target instanceof ShipAPI) {
            int ISHULK = 0;

            // Source ship is used as the damage source, the arc source and the flare owner.
            ShipAPI ship = projectile.getSource();
            // If either is missing, the hit stops after the opening explosion: no bonus damage,
            // arcs or flare.
            if (projectile.getSource() == null || projectile.getWeapon() == null) {
                return;
            }

            float weaponRange = projectile.getWeapon().getRange();
            if(weaponRange >= 0f) {
                Vector2f startingLocation = projectile.getSpawnLocation();
                float baseDamage = 600f;
                float distance = MathUtils.getDistance(point, startingLocation);
                // Capped at 1 so hits at or beyond full range give a fraction of 1 and therefore
                // no bonus.
                float distanceFraction = Math.min((distance / weaponRange), 1f);
                float bonusFraction = 0f;
                // Triangular ramp from 0 at the spawn point to 1 at half range and back to 0 at
                // full range. With range 1000, hits at 250 or 750 give bonus 0.5 (300 damage) and
                // a hit at 500 gives the full 600.
                if(distanceFraction < 0.5f) {
                    bonusFraction = distanceFraction / 0.5f;
                } else {
                    bonusFraction = (1f - distanceFraction) / 0.5f;
                }

                float damage = baseDamage * bonusFraction;
                // Added on top of the projectile's own damage as fragmentation with zero EMP.
                engine.applyDamage(target, point, (damage), DamageType.FRAGMENTATION,0f,false,false,ship,false);
            }
            if (!shieldHit) {
                Global.getSoundPlayer().playSound("Knight_widow_hithull", 1.0f, 1.0f, point, Misc.ZERO);
//ARCING CODE
                float direction = projectile.getFacing();
                List<Vector2f> points = new ArrayList<>(); //control points for arcs
                points.add(point);

                float arcdamage = 200f;

                // Samples every 25 units from 0 to 475 (20 samples). Points inside the hull bounds
                // take EMP. Points outside the bounds but still inside the collision circle are
                // passed over without stopping. The first point outside the collision circle ends
                // the walk.
                for (float i = 0; i < 500; i += 25) {
                    Vector2f temppoint = MathUtils.getPointOnCircumference(point, i, direction);
                    if (CollisionUtils.isPointWithinBounds(temppoint, target)) {
                        // Reduced before use, so the first inside point takes 180 EMP and the
                        // third 200 * 0.9^3 = 145.8.
                        arcdamage *= 0.9f;//each segment does reduced damage
                        // Zero damage and EMP only, with the flags set to bypass shields.
                        engine.applyDamage(target, temppoint, 0f, DamageType.ENERGY, arcdamage, true, true, ship, false);
                        if (Math.random() < 0.8f) {//some points are skipped at random, giving a jagged arc
                            points.add(temppoint);
                        }
                    } else if (!CollisionUtils.isPointWithinCollisionCircle(temppoint, target)) {
                        break;
                    }
                }

                // The impact point is always first in the list, so at least one kept sample is
                // needed before any arc can be drawn.
                if (points.size() > 1) {
                    float thick = 20f;//control point for arc thickness
                    for (int j = 0; j < points.size() - 1; j++) {
                        Vector2f from = points.get(j);
                        Vector2f to = points.get(j + 1);
                        // Thinned before each draw, so segments are 16, 12.8, 10.24 and so on.
                        thick *= 0.8f;//each control point has a thinner arc
                        // Zero damage and zero EMP because the effect was already applied in the
                        // walk; the anchored end keeps the arc's tip fixed to the target as it
                        // moves.
                        engine.spawnEmpArc(ship, from, target,
                                new AnchoredEntity((target), to),//only uses Vector2f for arc drawing target
                                DamageType.ENERGY, 0f, 0f, //Damage, Emp
                                200, // max range
                                null, //impact sound
                                thick, // Thickness
                                new Color(100, 100, 150),//Color
                                Color.white
                        );
                        if (Math.random() < 0.5)//random sub arcs
                        {
                            // Side arc starts at the segment's start, runs 25 to 75 units at up to
                            // 60 degrees either side of the facing, and is drawn only if it lands
                            // inside the hull bounds.
                            Vector2f subpoint = MathUtils.getPointOnCircumference(from, MathUtils.getRandomNumberInRange(25, 75), direction + MathUtils.getRandomNumberInRange(-60, 60));
                            if (CollisionUtils.isPointWithinBounds(subpoint, target)) {
                                engine.spawnEmpArc(ship, from, target,
                                        new AnchoredEntity((target), subpoint),//only uses Vector2f for arc drawing target
                                        DamageType.ENERGY, 0f, 0f, //Damage, Emp
                                        200, // max range
                                        null, //impact sound
                                        thick, // Thickness
                                        new Color(100, 100, 150),//Color
                                        Color.white
                                );
                            }
                        }
                    }
                }
            }
            if (ISHULK != 0) {
                MagicLensFlare.createSharpFlare(engine,
                        ship,
                        point,
                        10, //thickness of flares
                        350, //Flare length
                        0f,
                        Color.CYAN,
                        Color.white);
            } else {
                MagicLensFlare.createSharpFlare(engine,
                        ship,
                        point,
                        6, //thickness of flares
                        240, //Flare length
                        0f,
                        SHIELD_DAMAGE_COLOR,
                        Color.white);
            }
        }
    }
}
