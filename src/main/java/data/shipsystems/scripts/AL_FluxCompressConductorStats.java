/*
 * Ship system that trades firepower for defence and speed while active: apply scales down every
 * weapon rate of fire and shield damage taken by the effect level, adds a flat mobility bonus, and
 * draws an overlay sprite on the ship each frame. unapply removes every modifier under the same
 * id, and getStatusData feeds the three HUD lines.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

import data.scripts.plugins.MagicRenderPlugin;

public class AL_FluxCompressConductorStats extends BaseShipSystemScript
{
	//武器射速-75%，护盾承伤-75%，机动+25%
	private static final float ROF_DEDUCTION = 75f;
	private static final float SHIELD_EFFICENCY = 75f;
	private static final float MANEUVER_INCREASE = 25f;
	
	@Override
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel)
	{
		// At effectLevel 1 this is -75% rate of fire; at 0.4 it is -30%.
		stats.getEnergyRoFMult().modifyPercent(id, -ROF_DEDUCTION * effectLevel);//能量射速-75%
		stats.getBallisticRoFMult().modifyPercent(id, -ROF_DEDUCTION * effectLevel);//弹药射速-75%
		stats.getMissileRoFMult().modifyPercent(id, -ROF_DEDUCTION * effectLevel);//导弹射速-75%
		// The multiplier is 1 - 0.75 * effectLevel, so 0.25 at full level and 0.7 at level 0.4.
		stats.getShieldDamageTakenMult().modifyMult(id, (1 - (ROF_DEDUCTION * effectLevel * 0.01f)));//盾只吃四分之一的伤害
		// Unlike the other modifiers, the mobility bonus is a fixed 25% whatever the effect level.
		stats.getMaxSpeed().modifyPercent(id, MANEUVER_INCREASE);//机动+25%
		stats.getAcceleration().modifyPercent(id, MANEUVER_INCREASE);
		stats.getDeceleration().modifyPercent(id, MANEUVER_INCREASE);
		stats.getMaxTurnRate().modifyPercent(id, MANEUVER_INCREASE);
		stats.getTurnAcceleration().modifyPercent(id, MANEUVER_INCREASE);
		CombatEntityAPI ent = stats.getEntity();
		// The stat changes above still apply to non-ship entities; only the overlay is skipped.
		if (ent == null || !(ent instanceof ShipAPI)) return;
		// The sprite is fetched and drawn again on every apply call, since addSingleframe draws it
		// for one frame only; its alpha follows effectLevel so it fades in and out with the
		// system.
		final SpriteAPI spriteData = Global.getSettings().getSprite("AL_ds_conductor", "conductor");
		spriteData.setAngle(ent.getFacing() - 90f);
		spriteData.setAlphaMult(effectLevel);
		spriteData.setAdditiveBlend();
		MagicRenderPlugin.addSingleframe(spriteData, stats.getEntity().getLocation(), CombatEngineLayers.JUST_BELOW_WIDGETS);
	}
	
	
	@Override
	public StatusData getStatusData(int index, State state, float effectLevel)
	{
		// Indexes 0 to 2 give the HUD lines, and null ends the list; only the rate-of-fire line is
		// flagged true.
		if (index == 0)
			return new StatusData("Enhance shield by " + (int)(SHIELD_EFFICENCY*effectLevel) + "%", false);
		if (index == 1)
			return new StatusData("Increase Mobility by " + (int)(MANEUVER_INCREASE*effectLevel) + "%", false);
		if (index == 2)
			return new StatusData("Decrease fire rate by " + (int)(ROF_DEDUCTION*effectLevel) + "%", true);
		return null;
	}
	
	@Override
	public void unapply(MutableShipStatsAPI stats, String id)
	{
		//设置状态
		stats.getEnergyRoFMult().unmodify(id);//ROF=射速
		stats.getBallisticRoFMult().unmodify(id);//Mult=加成百分比
		stats.getMissileRoFMult().unmodify(id);
		stats.getShieldDamageTakenMult().unmodify(id);
		stats.getMaxSpeed().unmodify(id);
		stats.getAcceleration().unmodify(id);
		stats.getDeceleration().unmodify(id);
		stats.getMaxTurnRate().unmodify(id);
		stats.getTurnAcceleration().unmodify(id);
		
	}
}
