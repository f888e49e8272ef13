/*
 * Grants a different bonus depending on which of three targeting-core hullmods the ship also
 * carries. The glitter and integrated cores change ballistic stats before ship creation. The
 * dedicated core instead attaches a listener that raises max speed every frame according to how
 * directly the ship faces its target, and scales certain incoming damage when hit. The tooltip
 * lists all three cores and dims the ones not installed so the active one stands out.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.OwnerUtils;
import data.scripts.utils.AL.string.DescriptionParams;
import data.scripts.utils.AL.string.HighlightedTextParser;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.CollectionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_ShaJiDE extends AL_BaseHullMod {
    /**
     * Percent ballistic range bonus by hull size; only the four hull sizes in the static block
     * have entries.
     */
    private static final Map<ShipAPI.HullSize, Float> GLITTER_RANGE_BONUS_MAP = new EnumMap<>(ShipAPI.HullSize.class);
    private static final float GLITTER_DAMAGE_BONUS = 5f;

    private static final float INTEGRATED_WEAPON_BONUS = 10f;

    /**
     * Percent used as a 0.9 multiplier on matching damage in DedicatedBonusListener.
     */
    private static final float DEDICATED_DAMAGE_TAKEN_PENALTY = 10f;

    static {
        GLITTER_RANGE_BONUS_MAP.put(ShipAPI.HullSize.FRIGATE, 10f);
        GLITTER_RANGE_BONUS_MAP.put(ShipAPI.HullSize.DESTROYER, 15f);
        GLITTER_RANGE_BONUS_MAP.put(ShipAPI.HullSize.CRUISER, 20f);
        GLITTER_RANGE_BONUS_MAP.put(ShipAPI.HullSize.CAPITAL_SHIP, 25f);
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        ShipVariantAPI variant = stats.getVariant();
        if (variant != null) {
            if (variant.hasHullMod("AL_glittertargetingcore")) {
                // With the glitter core, range rises from +10% on a frigate to +25% on a capital,
                // and ballistic damage is multiplied by 1.05.
                stats.getBallisticWeaponRangeBonus().modifyPercent(id, GLITTER_RANGE_BONUS_MAP.get(hullSize));
                stats.getBallisticWeaponDamageMult().modifyMult(id, 1f + (GLITTER_DAMAGE_BONUS / 100f));
            }

            // This check is independent of the glitter one, so a variant with both cores gets both
            // bonuses: rate of fire times 1.1 and flux cost times 0.9.
            if (variant.hasHullMod("targetingunit")) {
                // 10%射速
                stats.getBallisticRoFMult().modifyMult(id, 1f + (INTEGRATED_WEAPON_BONUS / 100f));
                // 10%幅能
                stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1f - (INTEGRATED_WEAPON_BONUS / 100f));
            }
        }
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The listener is registered per ship only when the dedicated core is present. It both
        // advances every frame and modifies damage taken.
        if (ship.getVariant().hasHullMod("dedicated_targeting_core")) {
            ship.addListener(new DedicatedBonusListener(ship));
        }
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;

        // When several cores are installed, later checks overwrite earlier ones, so glitter wins
        // over integrated, which wins over dedicated. A null result means no core is installed.
        String curCore = null;
        if (ship != null && ship.getVariant() != null) {
            ShipVariantAPI variant = ship.getVariant();
            if (variant.hasHullMod("dedicated_targeting_core")) {
                curCore = "dedicated_targeting_core";
            }
            if (variant.hasHullMod("targetingunit")) {
                curCore = "targetingunit";
            }
            if (variant.hasHullMod("AL_glittertargetingcore")) {
                curCore = "AL_glittertargetingcore";
            }
        }

        Color gray = Misc.getGrayColor();
        String bullet = "      - ";

        tooltip.addSectionHeading(
                ALP_Constants.hullmod_i18n.get("de_title"),
                Alignment.MID,
                pad
        );

        {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec("dedicated_targeting_core");
            // A section is dimmed only when some other core is installed; with no core, all three
            // sections show at full color.
            boolean dim = curCore != null && !curCore.contentEquals("dedicated_targeting_core");
            final TooltipMakerAPI image = tooltip.beginImageWithText(
                    spec.getSpriteName(),
                    32f
            );

            parseTextToTooltip(image, new HighlightedTextParser(
                    ALP_Constants.hullmod_i18n.get("de_whenInstalled"),
                    spec.getDisplayName()
                    ),
                    dim, gray, 0f
            );

            // Bullet mode is set after the header line so that only the effect lines get bullets.
            image.setBulletedListMode(bullet);
            // These percentages are literal text and are not read from the listener's constants.
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_dedicate0"),
                            "+25%"
                    ),
                    dim, gray, 5f
            );
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_dedicate1"),
                            "-10%"
                    ),
                    dim, gray, 0f
            );

            tooltip.addImageWithText(pad);
            tooltip.addSpacer(3f);
        }

        // 再来介绍综合火控核心
        {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec("targetingunit");
            boolean dim = curCore != null && !curCore.contentEquals("targetingunit");
            final TooltipMakerAPI image = tooltip.beginImageWithText(
                    spec.getSpriteName(),
                    32f
            );

            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_whenInstalled"),
                            spec.getDisplayName()
                    ),
                    dim, gray, 0f
            );

            image.setBulletedListMode(bullet);
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_integrate0"),
                            "+" + DescriptionParams.build(INTEGRATED_WEAPON_BONUS).setPercentage().toString()
                    ),
                    dim, gray, 5f
            );
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_integrate1"),
                            "-" + DescriptionParams.build(INTEGRATED_WEAPON_BONUS).setPercentage().toString()
                    ),
                    dim, gray, 0f
            );

            tooltip.addImageWithText(pad);
            tooltip.addSpacer(3f);
        }

        {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec("AL_glittertargetingcore");
            boolean dim = curCore != null && !curCore.contentEquals("AL_glittertargetingcore");
            final TooltipMakerAPI image = tooltip.beginImageWithText(
                    spec.getSpriteName(),
                    32f
            );

            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_whenInstalled"),
                            spec.getDisplayName()
                    ),
                    dim, gray, 0
            );

            image.setBulletedListMode(bullet);
            // Builds the per-hull-size range text from the map.
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_glitter0"),
                            "+" + DescriptionParams.build(GLITTER_RANGE_BONUS_MAP).setPercentage().toString()
                    ),
                    dim, gray, 5f
            );
            parseTextToTooltip(image, new HighlightedTextParser(
                            ALP_Constants.hullmod_i18n.get("de_glitter1"),
                            "+" + DescriptionParams.build(GLITTER_DAMAGE_BONUS).setPercentage().toString()
                    ),
                    dim, gray, 0
            );

            tooltip.addImageWithText(pad);
            tooltip.addSpacer(3f);
        }

        // Adds the base class's section after the three core blocks.
        addSupposedDescriptionSection(tooltip, ship, false);
    }

    /**
     * Dimmed text uses the dim color for both body and highlights and is italicized; otherwise the
     * parser's default colors apply.
     */
    private void parseTextToTooltip(TooltipMakerAPI image, HighlightedTextParser parser, boolean isDim, Color dimColor, float naturalPad) {
        if (isDim) {
            parser.addPara(image, naturalPad, dimColor, dimColor).italicize();
        } else {
            parser.addPara(image, naturalPad);
        }
    }

    /**
     * Holds the owning ship and the most recently chosen target; target is refreshed every frame
     * before it is used.
     */
    private static final class DedicatedBonusListener implements DamageTakenModifier, AdvanceableListener {
        /**
         * A single modifier id, so each frame's modifyPercent replaces the previous value instead
         * of stacking.
         */
        public static final String ID = "AL_de_dedicatedBonus";
        private ShipAPI ship;
        private ShipAPI target;

        public DedicatedBonusListener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (ship.isAlive()) {
                findTarget();
                MutableShipStatsAPI stats = ship.getMutableStats();
                if (target != null) {
                    // 获取自己的朝向 与 目标方向的夹角
                    // 夹角越小加成越高，达到90度及以上则无加成
                    float angle = Math.abs(MathUtils.getShortestRotation(
                            ship.getFacing(),
                            VectorUtils.getAngle(ship.getLocation(), target.getLocation())
                    ));

                    // The speed bonus falls linearly with the angle between facing and the bearing
                    // to the target: 0 degrees gives +25%, 45 gives +12.5%, and 90 or more removes
                    // it.
                    if (angle < 90f) {
                        float facingFactor = 1f - (angle / 90f);
                        stats.getMaxSpeed().modifyPercent(ID, facingFactor * 25f);
                    } else {
                        stats.getMaxSpeed().unmodify(ID);
                    }
                } else {
                    // With no target, the bonus is removed.
                    stats.getMaxSpeed().unmodify(ID);
                }
            }
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (target == null) return null;
            if (param instanceof DamagingProjectileAPI) {
                DamagingProjectileAPI proj = (DamagingProjectileAPI) param;

                // The reduction applies only when the projectile's source is the picked target, the
                // field that the parameter shadows. The 0.9 multiplier cuts such damage by 10%, and
                // returning ID reports that a modification was made.
                if (proj.getSource() == this.target) {
                    damage.getModifier().modifyMult(
                            ID,
                            1f - (DEDICATED_DAMAGE_TAKEN_PENALTY / 100f)
                    );
                    return ID;
                }
            }

            // Beams follow the same rule, using the beam's source.
            if (param instanceof BeamAPI) {
                BeamAPI beam = (BeamAPI) param;

                if (beam.getSource() == this.target) {
                    damage.getModifier().modifyMult(
                            ID,
                            1f - (DEDICATED_DAMAGE_TAKEN_PENALTY / 100f)
                    );
                    return ID;
                }
            }

            // Returning null leaves the damage unchanged.
            return null;
        }



        /**
         * Prefers the ship's current target. Otherwise it gathers ships within 300 units of the
         * mouse target, sorts them nearest first, and picks the first that is not a hulk, drone or
         * fighter and has a different owner. If none qualifies, target stays null.
         */
        private void findTarget() {
            // 优先使用当前锁定目标，否则从鼠标范围内寻找最近的ship，如果没有ship则忽略
            target = ship.getShipTarget();
            if (target == null) {
                List<ShipAPI> entities = CombatUtils.getShipsWithinRange(
                        ship.getMouseTarget(), 300f
                );
                if (!entities.isEmpty()) {
                    Collections.sort(entities, new CollectionUtils.SortEntitiesByDistance(ship.getMouseTarget()));
                    // 判定敌友
                    for (ShipAPI candidate : entities) {
                        if (candidate.isHulk() || candidate.isDrone() || candidate.isFighter()) continue;
                        else {
                            if (!OwnerUtils.isSameOwner(ship, candidate)) {
                                target = candidate;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
