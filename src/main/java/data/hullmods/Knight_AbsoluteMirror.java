/*
 * Gives the ship a listener that trims incoming beam damage once a beam's base damage passes 500,
 * and swaps the shield's inner texture. The tooltip adds a parsed highlighted paragraph when
 * expanded, and the description values are fixed strings.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.string.HighlightedTextParser;
import data.scripts.utils.ALP_Constants;

import org.lwjgl.util.vector.Vector2f;

public class Knight_AbsoluteMirror extends Knight_BaseHullMod {

	// 伤害阈值及最大值
	private static final float BEAM_DAMAGE_THRESHOLD = 500f;
	private static final float BEAM_DAMAGE_THRESHOLD_MAX = 1000f;

	public static final float BEAM_DAMAGE_REDUCTION_FACTOR = 0.25f;

	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		// 添加 DamageTakenModifier 监听器
		ship.addListener(new BeamDamageModifier());
		// 修改护盾视觉效果（内圈）
		if (ship.getShield() != null) {
			// Keeps the current radius and only passes a new inner texture path.
			ship.getShield().setRadius(ship.getShield().getRadius(),
					"graphics/fx/Knight_shieldInner.png", null);
		}
	}

	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		super.addPostDescriptionSection(tooltip, hullSize, ship, width, isForModSpec);
		if (isExpandable(tooltip)) {
			HighlightedTextParser.parse(ALP_Constants.hullmod_i18n.get("kab_tips")).addPara(tooltip, 5, Misc.getGrayColor(), Misc.getHighlightColor());
		}
	}

	/**
	 * Fixed strings that mirror the constants: 25% reduction, 500 threshold, 1000 for full effect,
	 * and 50% for shield hits.
	 */
	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		// 动态参数：伤害减轻百分比、阈值
		if (index == 0)
			return "25%";
		if (index == 1)
			return "500";
		if (index == 2)
			return "1000";

		if (index == 3)
			return "50%";
		return null;
	}

	// 内部类：实现 DamageTakenModifier
	private static final class BeamDamageModifier implements DamageTakenModifier {

		private static final String MODIFIER_KEY = "Knight_mirrorBeamDmgModifierKey";


		@Override
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (param instanceof BeamAPI) {
				BeamAPI beam = (BeamAPI) param;
				float damageAmount = beam.getDamage().getDamage();

				if (damageAmount > BEAM_DAMAGE_THRESHOLD) {
					// Reduction ramps from 0 at 500 to full at 1000: a 750-damage beam gives rate
					// 0.5, so hull damage drops 12.5% and a shield hit 6.25%; 1000 or more caps at
					// 25%.
					float rate = (damageAmount - BEAM_DAMAGE_THRESHOLD) / 500f;
					if (rate > 1) rate = 1;
					if (shieldHit)
						rate *= 0.5f;
					damage.getModifier().modifyPercent(MODIFIER_KEY, -100.0F * rate * BEAM_DAMAGE_REDUCTION_FACTOR);
					// Particles appear only on frames where the beam actually dealt damage, sized
					// at four times the beam width.
					if (beam.didDamageThisFrame()) {
						Global.getCombatEngine().addNebulaParticle(point, MyMath.ZERO, beam.getWidth() * 4f, .25f, 0.5f, 0f, 0.4f, beam.getFringeColor());
					}
				}
			}
			// The key is returned whether or not a modification was made.
			return MODIFIER_KEY;
		}
	}
}
