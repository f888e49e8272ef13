/*
 * Recalls up to three of the carrier's own fighters: they jitter, phase and fade, then land on
 * their launch bay at full effect. Fighters are chosen at random, weighted toward ones that are
 * damaged, overloaded or need a refit. The first apply call with a positive effectLevel picks the
 * targets. They are stored in the combat engine's custom data under a key built from the ship id,
 * so later calls act on the same fighters. unapply deletes that key, so each activation picks
 * again, and unphases the fighters that are still out. getFighters gets its weights from
 * pickFighter, which asks fighterNeedsRefit.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;

public class AL_SubstepRecallDeviceStats extends BaseShipSystemScript {
    /**
     * One static key for all users of this system, so every recalled fighter's jitter shares this
     * source key.
     */
    public static final Object KEY_JITTER = new Object();
    public static final Color JITTER_COLOR = new Color(100, 165, 255, 155);
    /**
     * Upper limit on how many fighters one activation recalls.
     */
    public static final int RECALL_MAX_NUMBER = 3;

    @Override
    public void apply(
            MutableShipStatsAPI stats, String id,
            ShipSystemStatsScript.State state, float effectLevel
    ) {
        ShipAPI ship = null;
        if (!(stats.getEntity() instanceof ShipAPI)) return;

        ship = (ShipAPI) stats.getEntity();
        // An effectLevel of 0 does nothing, so no targets are picked before the system starts
        // ramping.
        if (effectLevel > 0) {
            boolean justPicked = false;

            String key = ship.getId() + "_substep_recall_device_target";
            List<ShipAPI> targets = null;
            // Only the first call of an activation picks and stores targets. justPicked marks that
            // call, so the sound plays once per fighter.
            if (!Global.getCombatEngine().getCustomData().containsKey(key)) {
                targets = getFighters(ship, false);
                Global.getCombatEngine().getCustomData().put(key, targets);
                justPicked = true;
            } else {
                targets = (List<ShipAPI>) Global.getCombatEngine().getCustomData().get(key);
            }
            if (targets == null) targets = new ArrayList<>();

            // The stored list stays fixed for the activation. Fighters destroyed later are skipped
            // through isHulk instead of being replaced.
            for (ShipAPI target : targets) {
                if (target.isHulk()) continue;

                float jitterLevel = effectLevel;
                // Jitter spreads with size and effect. A fighter of radius 30 at effectLevel 0.5
                // gets range 5 + 15 = 20.
                float jitterRange = 5 + jitterLevel * target.getCollisionRadius();

                if (justPicked) {
                    Global.getSoundPlayer().playSound("system_phase_skimmer", 1f, .5f, target.getLocation(), target.getVelocity());
                }

                target.setJitter(KEY_JITTER, JITTER_COLOR, jitterLevel, 10, 0f, jitterRange);

                if (target.isAlive()) {
                    target.setPhased(true);
                }

                // Fades to half opacity by the end of ramp-up.
                if (state == ShipSystemStatsScript.State.IN) {
                    target.setExtraAlphaMult(1f - effectLevel * 0.5f);
                }

                // Triggers only at exactly full effect. Fighters with a launch bay get a fast
                // interval and land. Others have their alpha restored instead, and unapply unphases
                // them.
                if (effectLevel == 1f) {
                    if (target.getWing() != null && target.getWing().getSource() != null) {
                        target.getWing().getSource().makeCurrentIntervalFast();
                        target.getWing().getSource().land(target);
                    } else {
                        target.setExtraAlphaMult(1f);
                    }
                }
            }

        }
    }

    @Override
    public StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        return null;
    }

    /**
     * Gathers fighters whose wing's source ship is parent. criticalOnly keeps only weights above
     * 0.1, meaning at least one condition in pickFighter held. pickAndRemove draws by weight
     * without repeats, up to RECALL_MAX_NUMBER. With weights 15.01, 5.01, 0.01 and 0.01, the heavy
     * ones are likely but not certain picks.
     */
    public static List<ShipAPI> getFighters(ShipAPI parent, boolean criticalOnly) {
        List<ShipAPI> targets = new ArrayList<>();

        WeightedRandomPicker<ShipAPI> picker = new WeightedRandomPicker<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (!ship.isFighter()) continue;
            if (ship.getWing() == null) continue;

            if (ship.getWing().getSourceShip() == parent) {
                float chance = pickFighter(ship);
                if (criticalOnly) {
                    if (chance > 0.1f) {
                        picker.add(ship, chance);
                    }
                } else {
                    picker.add(ship, chance);
                }
            }
        }

        while (!picker.isEmpty() && targets.size() < RECALL_MAX_NUMBER) {
            targets.add(picker.pickAndRemove());
        }

        return targets;
    }

    /**
     * Base weight 0.01 keeps healthy fighters selectable. Hull below 50% adds 5. Overload adds 5,
     * and 5 more below 75% hull. Needing a refit adds 5, and 5 more for bombers. Example: an
     * overloaded fighter at 40% hull scores 0.01 + 5 + 5 + 5 = 15.01.
     */
    public static float pickFighter(ShipAPI ship) {
        float chance = 0.01f;
        boolean needRefit = fighterNeedsRefit(ship.getWing(), ship);
        if (ship.getHullLevel() < 0.5f) chance += 5;
        if (ship.getFluxTracker().isOverloaded()) {
            chance += 5;
            if (ship.getHullLevel() < 0.75f) chance += 5;
        }
        if (needRefit) {
            chance += 5;
            if (ship.getWing().getSpec().isBomber()) chance += 5;
        }
        return chance;
    }

    public static boolean fighterNeedsRefit(FighterWingAPI wing, ShipAPI ship) {
        // A wing with no leader or a retreating leader is never counted as needing a refit.
        if (wing.getLeader() == null) return false;
        if (wing.getLeader().isRetreating()) return false;
        if (ship.getFighterTimeBeforeRefit() <= 0f) return true;

        boolean pullingBack = false;

        // Pull-back matters only near the source ship, within its collision radius plus at least
        // 400. A source of radius 150 gives a 550-unit range.
        if (wing.getSourceShip() != null
                && MathUtils.getDistance(
                wing.getSourceShip().getLocation(),
                ship.getLocation()
        ) < wing.getSourceShip().getCollisionRadius() + Math.max(wing.getSourceShip().getCollisionRadius(), 400)
        ) {
            pullingBack = wing.getSourceShip().isPullBackFighters();
        }

        // Only weapons with no ammo regeneration are counted.
        float lowAmmoWeapons = 0;
        float limitedAmmoWeapons = 0;

        float lowAmmoStrikeWeapons = 0;
        float strikeWeapons = 0;

        List<WeaponGroupAPI> weaponGroups = ship.getWeaponGroupsCopy();
        for (int i = 0; i < weaponGroups.size(); i++) {
            WeaponGroupAPI group = weaponGroups.get(i);
            if (group != null) {
                for (WeaponAPI weapon : group.getWeaponsCopy()) {
                    if (weapon.getSpec().getAmmoPerSecond() <= 0) {
                        if (weapon.hasAIHint(WeaponAPI.AIHints.STRIKE)) {
                            strikeWeapons += 1;
                            // Strike weapons count as low at 75% of max ammo while the source is
                            // pulling fighters back, otherwise at 20%.
                            if (weapon.getAmmo() <= weapon.getMaxAmmo() * (pullingBack ? 0.75f : 0.2f)) {
                                lowAmmoStrikeWeapons += 1;
                            }
                        }

                        // Weapons reporting Integer.MAX_VALUE ammo have unlimited ammo and are not
                        // counted. The rest count as low at 30%.
                        if (weapon.getAmmo() != Integer.MAX_VALUE) {
                            limitedAmmoWeapons += 1;
                            if (weapon.getAmmo() <= weapon.getMaxAmmo() * 0.3f) {
                                lowAmmoWeapons += 1;
                            }
                        }
                    }
                }
            }
        }

        // Needs refit when every counted strike weapon is low. A bomber also needs one when every
        // counted limited-ammo weapon is low.
        if (lowAmmoStrikeWeapons == strikeWeapons && strikeWeapons > 0) return true;
        if (lowAmmoWeapons == limitedAmmoWeapons && limitedAmmoWeapons > 0) {
            if (ship.getWing() != null
                    && ship.getWing().getSpec().isBomber()) {
                return true;
            }
        }
        // Otherwise, one low limited-ammo weapon is enough when the wing's source ship is pulling
        // fighters back.
        return lowAmmoWeapons > 0
                && ship.getWing() != null
                && ship.getWing().getSourceShip() != null
                && ship.getWing().getSourceShip().isPullBackFighters();
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        ShipAPI ship = null;
        if (!(stats.getEntity() instanceof ShipAPI)) return;
        ship = (ShipAPI) stats.getEntity();

        // Deletes the stored target list so the next activation picks new fighters, and brings
        // back the ones that did not land.
        String key = ship.getId() + "_substep_recall_device_target";
        List<ShipAPI> targets = (List<ShipAPI>) Global.getCombatEngine().getCustomData().remove(key);
        if (targets == null) return;
        for (ShipAPI target : targets) {
            target.setPhased(false);
            target.setExtraAlphaMult(1f);
        }
    }
}
