/*
 * Gives ships fitted with weapons whose id starts with "AL_subspace_detonation" an automatic
 * launcher that has its own charges. hasSpecWeapon decides which ships qualify, CREATOR builds one
 * manager per ship, and the combat plugin calls advance every frame. advance regenerates charges
 * and counts down the fire cooldown. Every 0.1 seconds it picks a target with getBestTarget and,
 * if checkCouldFire allows, places a short-lived fake missile at a predicted point near that
 * target. An EMP arc and a jitter plugin from createMissileJitterPlugin provide the visuals.
 */
package data.scripts.utils.everyframe;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatAsteroidAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.OwnerUtils;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * @description: a custom sub-system laid as the entry of secret weapon
 * 一个自定义的子系统，作为机密武器的入口
 **/
public class ALP_SubspaceDetonationManager {


    public static final DataUtils.BaseCustomDataCreator<ALP_SubspaceDetonationManager> CREATOR = new DataUtils.BaseCustomDataCreator<ALP_SubspaceDetonationManager>() {
        @Override
        public ALP_SubspaceDetonationManager create(ShipAPI ship) {
            return new ALP_SubspaceDetonationManager(ship);
        }
    };
    private static final String WEAPON_ID_PREFIX = "AL_subspace_detonation";
    /**
     * This is the targeting radius before the ship's energy weapon range bonus is applied in
     * getBestTarget.
     */
    public static final float BASE_RANGE = 450f;


    private ShipAPI ship;
    /**
     * Each weapon in validWeapons adds one charge to the capacity and adds to the regeneration
     * weight unless it is disabled.
     */
    private List<WeaponAPI> validWeapons = new ArrayList<>();
    private int ammoStack;
    private int maxAmmoStack;
    private float ammoGenDuration = 2f;
    private float ammoGenElapsed = 0f;
    private float fireCoolDown = 0.5f;
    private float fireRemainCoolDown = 0f;
    /**
     * The checker throttles target searches and firing attempts to one per 0.1 seconds of ship
     * time.
     */
    private IntervalUtil checker = new IntervalUtil(0.1f, 0.1f);


    /**
     * to check whether the ship has the sub-system.
     * 判断舰船是不是安装了子系统
     *
     * @param ship the ship
     * @return boolean
     */
    public static boolean hasSpecWeapon(ShipAPI ship) {
        // The result is cached in the ship's data under the prefix plus "_checked", so the ship's
        // weapons are scanned only on the first call. Later calls return the stored Boolean.
        Boolean hasWeapon = (Boolean) DataUtils.getData(WEAPON_ID_PREFIX + "_checked", ship);
        if (hasWeapon == null) {
            hasWeapon = false;
            for (WeaponAPI w : ship.getAllWeapons()) {
                if (w.getId().startsWith(WEAPON_ID_PREFIX)) {
                    hasWeapon = true;
                    break;
                }
            }
            DataUtils.saveData(WEAPON_ID_PREFIX + "_checked", ship, hasWeapon);
        }

        return hasWeapon;
    }

    public ALP_SubspaceDetonationManager(ShipAPI ship) {
        this.ship = ship;
        maxAmmoStack = 0;
        for (WeaponAPI w : ship.getAllWeapons()) {
            if (w.getId().startsWith(WEAPON_ID_PREFIX)) {
                validWeapons.add(w);
                // Removing these weapons from their groups keeps normal group fire from using
                // them. Only this manager fires on their behalf.
                ship.removeWeaponFromGroups(w);
                maxAmmoStack++;
            }
        }
        ammoStack = maxAmmoStack;
    }


    public void advance(CombatEngineAPI engine, float amount) {
        if (!ship.isAlive()) return;

        if (engine.getPlayerShip() == ship) {
            // The status line shows charges such as "1/2", plus the regeneration progress while
            // not full. For example, ammoGenElapsed 1 of duration 2 shows "(50%)".
            String des = ALP_Constants.weapon_i18n.get("sd_info_0") + ammoStack + "/" + maxAmmoStack;
            if (ammoStack < maxAmmoStack) {
                des += "(" + (int) (ammoGenElapsed / ammoGenDuration * 100f) + "%)";
            }
            engine.maintainStatusForPlayerShip(WEAPON_ID_PREFIX, "graphics/icons/hullsys/AL_subspace_detonation_ico.png", ALP_Constants.weapon_i18n.get("sd_title"), des, false);
        }

        MutableShipStatsAPI stats = ship.getMutableStats();
        float roFMult = stats.getEnergyRoFMult().getModifiedValue();
        // Scaling by the ship's time multiplier makes regeneration, the cooldown and the checker
        // follow the ship's own flow of time.
        amount = amount * stats.getTimeMult().getModifiedValue();
        //generate ammo
        // 生成弹药
        if (ammoStack < maxAmmoStack) {
            float weight = 0f;

            for (WeaponAPI w : validWeapons) {
                if (w.isDisabled()) continue;
                // While charges are short, each intact weapon's cooldown is pinned at 10 so that
                // it shows as cooling. Ids ending in "unit" add 1 to the weight, ids ending in
                // "group" add 2, and any other id adds nothing.
                w.setRemainingCooldownTo(10f);
                if (w.getId().endsWith("unit")) {
                    weight += 1f;
                } else if (w.getId().endsWith("group")) {
                    weight += 2f;
                }
            }

            // Any weight beyond 2 counts only a quarter. For example, three unit weapons give 2 +
            // 1 × 0.25 = 2.25.
            if (weight > 2f) {
                weight = 2f + (weight - 2f) * 0.25f;
            }


            // The regeneration rate is half the square root of the weight, times the energy ammo
            // regen multiplier. A weight of 1 gives 0.5, so one 2-second charge takes 4 seconds. A
            // weight of 2 gives about 0.707, so a charge takes about 2.83 seconds.
            float genSpeed = (float) MyMath.sqrt(weight) * 0.5f;
            ammoGenElapsed += amount * genSpeed * stats.getEnergyAmmoRegenMult().getModifiedValue();

            // At most one charge is gained per frame, and the leftover time carries over into the
            // next charge.
            if (ammoGenElapsed > ammoGenDuration) {
                ammoStack++;
                ammoGenElapsed -= ammoGenDuration;
            }

        }

        if (fireRemainCoolDown > 0) {
            // The cooldown drains faster when the energy rate-of-fire multiplier is higher. At a
            // multiplier of 1, the 0.5-second cooldown lasts half a second of ship time.
            fireRemainCoolDown -= amount * roFMult;
        }

        //checking weapons,check select targets,launch
        if (fireRemainCoolDown > 0) {
            return;
        }

        checker.advance(amount);
        if (!checker.intervalElapsed()) return;

        if (ammoStack <= 0) return;

        // Each shot costs 200 flux adjusted by the energy weapon flux cost modifier. The cost is
        // checked here and added as soft flux only after a shot is placed.
        float fluxCost = stats.getEnergyWeaponFluxCostMod().computeEffective(200f);

        if (!checkCouldFire(fluxCost)) return;
        CombatEntityAPI target = getBestTarget();
        if (target == null) return;
        Vector2f targetLoc = target.getLocation();
        // The aim is the point where a projectile moving at 1000 speed would meet the target. If
        // no solution exists, the aim is the target's position one second ahead at its current
        // velocity.
        Vector2f interPointRaw = AIUtils.getBestInterceptPoint(ship.getLocation(), 1000f, targetLoc, target.getVelocity());
        if (interPointRaw == null) {
            interPointRaw = new Vector2f(targetLoc.x + target.getVelocity().x, targetLoc.y + target.getVelocity().y);
        }

        // The aim point is kept between the target's collision radius and 50 units from its
        // centre, with its direction unchanged. Closer points are pushed out to the radius and
        // farther points are pulled in to 50. For example, a point 120 units out on a target of
        // radius 30 ends up 50 units out. A random offset of up to 30 units follows.
        float dis = MathUtils.getDistance(interPointRaw, targetLoc);
        float r = target.getCollisionRadius();
        if (dis < r) {
            interPointRaw = MathUtils.getPointOnCircumference(targetLoc, r, VectorUtils.getAngle(targetLoc, interPointRaw));
        } else if (dis > 50f) {
            interPointRaw = MathUtils.getPointOnCircumference(targetLoc, 50f, VectorUtils.getAngle(targetLoc, interPointRaw));
        }
        Vector2f interPoint = MathUtils.getRandomPointInCircle(interPointRaw, 30f);

        // The fake missile gets a random facing and no collision class, and its velocity is zeroed
        // below, so it stays at the aim point.
        MissileAPI fakeMissile = (MissileAPI) engine.spawnProjectile(ship, null, "AL_subspace_detonation_fake", interPoint, MyMath.getRandomAngle(), null);
        fakeMissile.setCollisionClass(CollisionClass.NONE);
        engine.spawnEmpArcVisual(MathUtils.getRandomPointOnCircumference(ship.getLocation(), ship.getCollisionRadius() * MathUtils.getRandomNumberInRange(0.8f, 1f)), null, interPoint, fakeMissile, MathUtils.getRandomNumberInRange(5f, 10f), Constants.SOLID_PURPLE_2, Constants.SOLID_LIGHT_BLUE_0).setSingleFlickerMode();
        if (ship != null) {
            // No weapon is passed, so damage modifiers are applied as if the shot came from a
            // missile-type weapon.
            Global.getCombatEngine().applyDamageModifiersToSpawnedProjectileWithNullWeapon(ship, WeaponAPI.WeaponType.MISSILE, false, fakeMissile.getDamage());
        }

        float fakeFadeTime = 0.25f;
        fakeMissile.getVelocity().scale(0f);
        fakeMissile.fadeOutThenIn(fakeFadeTime);

        Global.getCombatEngine().addPlugin(createMissileJitterPlugin(fakeMissile, fakeFadeTime));

        // This leaves only fakeFadeTime seconds of flight time.
        fakeMissile.setFlightTime(fakeMissile.getMaxFlightTime() - fakeFadeTime);

        Global.getSoundPlayer().playSound("mine_teleport", 1f, 1f, fakeMissile.getLocation(), fakeMissile.getVelocity());

        // The cooldown reset, charge use and flux cost happen only after a target was found and
        // the missile was spawned.
        fireRemainCoolDown = fireCoolDown;
        ammoStack--;

        ship.getFluxTracker().increaseFlux(fluxCost, false);
    }


    // some effects play on the sub-spaced missile.
    //亚空间引爆子弹特效
    protected EveryFrameCombatPlugin createMissileJitterPlugin(final MissileAPI mine, final float fadeInTime) {
        // Each unpaused frame, the plugin jitters the mine according to its alpha. The jitter
        // level peaks at an alpha of 0.5 and falls to 0 at alpha 0 or 1; for example, alpha 0.25
        // and alpha 0.75 both give 0.5. The jitter range is (1 - alpha) × 50, so an alpha of 0.2
        // gives 40. The plugin removes itself once the level reaches 1 or once more than
        // fadeInTime seconds have passed.
        return new BaseEveryFrameCombatPlugin() {
            float elapsed = 0f;

            @Override
            public void advance(float amount, List<InputEventAPI> events) {
                CombatEngineAPI engine = Global.getCombatEngine();
                if (engine.isPaused()) {
                    return;
                }
                elapsed += amount;

                float jitterLevel = mine.getCurrentBaseAlpha();
                if (jitterLevel < 0.5f) {
                    jitterLevel *= 2f;
                } else {
                    jitterLevel = (1f - jitterLevel) * 2f;
                }
                float maxRangeBonus = 50f;
                float jitterRange = 1f - mine.getCurrentBaseAlpha();
                float maxRange = jitterRange * maxRangeBonus;
                Color c = Misc.setAlpha(Constants.SOLID_BRIGHT_LILAC, 70);
                mine.setJitter(this, c, jitterLevel, 15, maxRange * 0f, maxRange);

                if (jitterLevel >= 1f || elapsed > fadeInTime) {
                    engine.removePlugin(this);
                }
            }
        };
    }

    /**
     * Scores each hostile missile or ship with positive hitpoints inside the range-bonused radius,
     * skipping asteroids. Every candidate starts with a score of 1. Fighters gain 1, anything
     * under 200 hitpoints gains 1, and incoming missiles gain a bonus based on their aim.
     */
    public CombatEntityAPI getBestTarget() {
        float range = ship.getMutableStats().getEnergyWeaponRangeBonus().computeEffective(BASE_RANGE);

        Map<CombatEntityAPI, Float> map = new HashMap<>();
        Vector2f loc = ship.getLocation();
        List<CombatEntityAPI> targets = CombatUtils.getEntitiesWithinRange(loc, range);
        for (CombatEntityAPI candidate : targets) {
            if (candidate instanceof CombatAsteroidAPI) continue;
            if (!((candidate instanceof MissileAPI) || (candidate instanceof ShipAPI))) continue;
            if (OwnerUtils.isSameOwner(ship, candidate)) continue;
            if (candidate.getHitpoints() <= 0) continue;
            float dis = MathUtils.getDistance(candidate, loc);
            float rate = 0f;
            if (dis > range) continue;
            rate += 1f;
            if (candidate instanceof MissileAPI) {
                if (dis <= ship.getCollisionRadius()) continue;
                MissileAPI missile = (MissileAPI) candidate;
                // oppositeAngle is the angle between the missile's heading and the direction from
                // the missile to this ship. An angle over 90 degrees means the missile is moving
                // away. diff is the perpendicular miss distance, dis × sin(angle), and it must be
                // within 1.1 × the ship's radius. For example, dis 200 at 30 degrees gives diff
                // 100; with radius 100 the limit is 110, and the bonus is 1 + 1.5 × (1 - 100/110)
                // ≈ 1.14.
                float oppositeAngle = Math.abs(MathUtils.getShortestRotation(VectorUtils.getFacing(missile.getVelocity()), VectorUtils.getAngle(missile.getLocation(), loc)));
                if (oppositeAngle > 90f) continue;
                float diff = (float) (dis * FastTrig.sin(MyMath.toRadians(oppositeAngle)));
                float max = ship.getCollisionRadius() * 1.1f;
                if (diff > max) continue;
                rate += 1f + 1.5f * (1f - diff / max);
            } else if (((ShipAPI) candidate).isFighter()) {
                rate += 1f;
            }
            if (candidate.getHitpoints() < 200f) {
                rate += 1f;
            }
            // The score falls off linearly with distance and reaches zero at the range edge. For
            // example, a fighter under 200 hitpoints at half range scores (1 + 1 + 1) × 0.5 = 1.5.
            rate *= (1f - dis / range);
            map.put(candidate, rate);
        }

        CombatEntityAPI best = null;
        float bestRate = 0f;
        Set<Map.Entry<CombatEntityAPI, Float>> entries = map.entrySet();
        Set<Map.Entry<CombatEntityAPI, Float>> others = map.entrySet();
        // Each candidate's total adds the scores of every other candidate within 100 units, which
        // favours clusters. The highest total wins. Because bestRate starts at 0, a candidate
        // whose total is 0 is never chosen, and an empty map returns null.
        for (Map.Entry<CombatEntityAPI, Float> e : entries) {
            CombatEntityAPI about = e.getKey();
            float total = e.getValue();
            for (Map.Entry<CombatEntityAPI, Float> other : others) {
                CombatEntityAPI key = other.getKey();
                if (about == key) continue;
                if (MathUtils.isWithinRange(about.getLocation(), key.getLocation(), 100f)) {
                    total += other.getValue();
                }
            }
            if (total > bestRate) {
                bestRate = total;
                best = about;
            }
        }
        return best;
    }


    /**
     * Firing is refused while the ship is on hold fire, when the shot would bring flux to or above
     * the maximum, or while the ship is overloaded or venting.
     */
    private boolean checkCouldFire(float fluxCost) {
        if (ship.isHoldFire()) return false;
        if (ship.getCurrFlux() + fluxCost >= ship.getMaxFlux()) return false;
        if (ship.getFluxTracker().isOverloadedOrVenting()) return false;
        return true;
    }

}
