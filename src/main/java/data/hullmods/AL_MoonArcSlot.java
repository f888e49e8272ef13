/*
 * Boosts whichever weapon sits in the slot with id MA_SLOT, and for missiles also other weapons on
 * the same ship that fire a matching missile. At ship creation, an ammo weapon gains either faster
 * ammo regeneration or more max ammo. Other missile weapons whose behavior JSON equals the slot
 * weapon's get double ammo. Weapons without ammo are handled every combat frame instead, through a
 * per-ship MoonArcData kept in the combat engine's custom data, which shortens their remaining
 * cooldown. The tooltip reads the same slot to describe the bonus that applies.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.AmmoTrackerAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.MissileSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.advanced.MyBaseHullMod;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AL_MoonArcSlot extends MyBaseHullMod {
    /**
     * Key for the ShipAPI-to-MoonArcData map in the combat engine's custom data; every ship
     * carrying this hullmod in one battle shares that map.
     */
    private static final String MAP_KEY = "ALP_MoonArcMap";
    // 默认弹药大关时额外多两格
    private static final float EXTRA_MISSILE_AMMO = 2f;
    // 默认弹药小关时，每秒多回1
    private static final float AMMO_PER_SECOND_BONUS = 1f;

    @Override
    public void init(HullModSpecAPI spec) {
        super.init(spec);

        // The hullmod cannot be installed alongside the hullmod with id missleracks.
        setNotCompatible(
                "missleracks"
        );
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        super.applyEffectsAfterShipCreation(ship, id);

        // Only the weapon in MA_SLOT gets the ammo changes; if there is no such weapon, nothing
        // here runs.
        WeaponAPI weapon = getMoonArcWeapon(ship);
        if (weapon != null) {
            final AmmoTrackerAPI ammoTracker = weapon.getAmmoTracker();
            if (weapon.usesAmmo()) {
                // 默认冷却仪表（小关）
                if (weapon.getAmmoPerSecond() > 0f) {
                    // For regenerating ammo the rate is multiplied by 2, so 0.5 ammo per second
                    // becomes 1.0.
                    ammoTracker.setAmmoPerSecond(ammoTracker.getAmmoPerSecond() * (1f + AMMO_PER_SECOND_BONUS));
                } else {
                    // For non-regenerating ammo, max ammo is multiplied by 3 and floored, so 4
                    // becomes 12. Current ammo is then refilled to the new max so the weapon
                    // starts full.
                    ammoTracker.setMaxAmmo((int) Math.floor(ammoTracker.getMaxAmmo() * (1f + EXTRA_MISSILE_AMMO)));
                    ammoTracker.setAmmo(ammoTracker.getMaxAmmo());
                }
            }

            // 查看基于月弧武器种类的所有武器，调整数值
            if (weapon.getSpec().getProjectileSpec() instanceof MissileSpecAPI moonArcSpec) {
                // This only runs when the MA_SLOT weapon fires missiles. Every other missile
                // weapon whose behavior JSON equals the slot weapon's, per JSONObject.equals, gets
                // its max ammo doubled and refilled, so 10 becomes 20. Weapons with no behavior
                // JSON on either side are skipped.
                for (WeaponAPI otherWeapon : ship.getAllWeapons()) {
                    // 跳过月弧本身
                    if (otherWeapon == weapon) continue;

                    if (otherWeapon.getSpec().getProjectileSpec() instanceof MissileSpecAPI) {
                        MissileSpecAPI otherSpec = (MissileSpecAPI) otherWeapon.getSpec().getProjectileSpec();
                        JSONObject json = moonArcSpec.getBehaviorJSON();
                        JSONObject json2 = otherSpec.getBehaviorJSON();
                        if (json != null && json2 != null) {
                            if (json.equals(json2)) {
                                AmmoTrackerAPI otherAmmo = otherWeapon.getAmmoTracker();
                                otherAmmo.setMaxAmmo(otherAmmo.getMaxAmmo() * 2);
                                otherAmmo.setAmmo(otherAmmo.getMaxAmmo());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Dead ships are skipped, and their map entry stays in place.
        if (ship.isAlive()) {
            CombatEngineAPI engine = Global.getCombatEngine();
            // The map is created on the first call in a battle, and each ship's MoonArcData on
            // that ship's first frame, so the weapon lookup happens once per ship rather than
            // every frame.
            Map<ShipAPI, MoonArcData> data = (Map<ShipAPI, MoonArcData>) engine.getCustomData().get(MAP_KEY);
            if (data == null) {
                data = new HashMap<>();
                engine.getCustomData().put(MAP_KEY, data);
            }
            MoonArcData moonArcData = data.get(ship);
            if (moonArcData == null) {
                moonArcData = new MoonArcData(ship);
                data.put(ship, moonArcData);
            }
            moonArcData.advance(amount);
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Indices 0 to 5 feed the hullmod description text; the values are fixed and do not depend
        // on the ship's actual weapon.
        if (index == 0) return ALP_Constants.hullmod_i18n.get("medium_missile_slot");
        if (index == 1) return ALP_Constants.hullmod_i18n.get("unrecoverable");
        else if (index == 2) return "200%";
        else if (index == 3) return ALP_Constants.hullmod_i18n.get("recoverable");
        else if (index == 4) return "100%";
        else if (index == 5) return "100%";
        return super.getDescriptionParam(index, hullSize);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        if (ship != null) {
            WeaponAPI weapon = getMoonArcWeapon(ship);
            float pad = 10f;
            if (weapon == null) {
                tooltip.addPara(
                        ALP_Constants.hullmod_i18n.get("moon_arc_no_weapon"),
                        Misc.getGrayColor(),
                        pad
                );
            } else {
                Color highlights = Misc.getHighlightColor();
                final TooltipMakerAPI image = tooltip.beginImageWithText(
                        weapon.getSpec().getTurretSpriteName(),
                        40f
                );
                image.addPara(weapon.getDisplayName(), highlights, 0f);

                if (weapon.usesAmmo()) {
                    if (weapon.getAmmoPerSecond() > 0f) {
                        // Shows seconds per ammo, so 0.25 ammo per second prints as 4.0.
                        float secondsPerAmmo = 1f / weapon.getAmmoPerSecond();
                        image.addPara(
                                ALP_Constants.hullmod_i18n.get("gain_extra_ammo_recover"),
                                5f,
                                highlights,
                                String.format("%.1f", secondsPerAmmo)
                        );
                    } else {
                        // Shows the weapon's max ammo, never less than 1.
                        int maxAmmo = Math.max(1, (int) Math.floor(weapon.getMaxAmmo()));
                        image.addPara(
                                ALP_Constants.hullmod_i18n.get("gain_extra_ammo"),
                                5f,
                                highlights,
                                "" + maxAmmo
                        );
                    }
                } else {
                    // For non-ammo weapons this shows half the base cooldown, matching the doubled
                    // recovery in MoonArcData.advance; a 3 second cooldown prints 1.5.
                    float halfCooldown = weapon.getCooldown() * 0.5f;
                    image.addPara(
                            ALP_Constants.hullmod_i18n.get("gain_extra_recover"),
                            5f,
                            highlights,
                            String.format("%.1f", halfCooldown)
                    );
                }

                tooltip.addImageWithText(pad);
            }
        }

        // Runs even when ship is null, so the incompatibility note always appears.
        addNotCompatibleModTipsToTooltip(tooltip, ship, 10f);
    }

    /**
     * Returns the first weapon whose slot id is exactly MA_SLOT, or null if the ship has none.
     * Ship setup, the tooltip and MoonArcData all use it.
     */
    private static WeaponAPI getMoonArcWeapon(ShipAPI ship) {
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon.getSlot().getId().contentEquals("MA_SLOT")) {
                return weapon;
            }
        }
        return null;
    }

    // 核心逻辑

    private static final class MoonArcData {
        // 唯一的武器引用
        WeaponAPI coreWeapon;
        // 读写flag
        boolean enable;

        /**
         * Looks up the weapon once. Per-frame cooldown work is enabled only for a weapon that
         * exists and does not use ammo, because ammo weapons were already handled at ship
         * creation.
         */
        public MoonArcData(ShipAPI ship) {
            this.coreWeapon = getMoonArcWeapon(ship);
            if (coreWeapon == null) enable = false;
            else enable = !coreWeapon.usesAmmo();
        }

        public void advance(float amount) {
            if (enable) {
                float curCool = coreWeapon.getCooldownRemaining();
                // Acts only when more than 0.1 seconds remain. Subtracting amount on top of the
                // engine's own tick drains the cooldown about twice as fast, so 2 seconds clear in
                // roughly 1. The max keeps the value from going negative.
                if (curCool > 0.1f) {
                    // 在引擎自身的冷却之外再额外扣减，使冷却恢复速度加倍
                    float cooldown = Math.max(0f, curCool - amount);
                    coreWeapon.setRemainingCooldownTo(cooldown);
                }
            }
        }
    }

}
