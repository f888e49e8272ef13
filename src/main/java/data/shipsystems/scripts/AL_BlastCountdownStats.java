/*
 * Ship system that boosts speed, handling and rate of fire for all weapon types, scaled by effect
 * level. It tints and jitters the ship more strongly as flux rises and forces an overload once
 * flux passes 90%. isUsable blocks activation while the ship's stored crystal blast data reports a
 * cooldown.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.hullmods.AL_PurpleDiamond;
import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;

public class AL_BlastCountdownStats extends BaseShipSystemScript {
		
	/**
	 * At full effect level this gives max speed +77 flat and +231%, acceleration and deceleration
	 * +154, and turn acceleration and max turn rate +154%.
	 */
	public static final float RATE_BONUS = 77f;
        public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        
        //General bonus
        stats.getMaxSpeed().modifyFlat(id, RATE_BONUS*effectLevel);
        stats.getMaxSpeed().modifyPercent(id, RATE_BONUS*3f*effectLevel);
        stats.getAcceleration().modifyFlat(id, RATE_BONUS*2f*effectLevel);
        stats.getDeceleration().modifyFlat(id, RATE_BONUS*2f*effectLevel);
        stats.getTurnAcceleration().modifyPercent(id, RATE_BONUS*2f*effectLevel);
        stats.getMaxTurnRate().modifyPercent(id, RATE_BONUS*2f*effectLevel);
        
        //Rate of fire
        stats.getBallisticRoFMult().modifyMult(id, 1f+effectLevel);
        stats.getEnergyRoFMult().modifyMult(id, 1f+effectLevel);
        stats.getMissileRoFMult().modifyMult(id, 1f+effectLevel);
        
        //Visuals, and overload at high flux
        ShipAPI ship = (ShipAPI)stats.getEntity();
        if(ship != null){
            ship.getEngineController().extendFlame(id, 1f, 1f, 0.5f);
            ship.getEngineController().fadeToOtherColor(id, Constants.SOLID_PURPLE_0, null, effectLevel, 0.5f);
            // Both the colour blend and the jitter strength use flux level times effect level; for
            // example, 0.5 flux at full effect gives a halfway colour and 0.5 intensity.
            ship.setJitter(id, ALMisc.colorBlend(Constants.SOLID_DARK_PINK_0, Constants.SOLID_RED_0, ship.getFluxLevel()*effectLevel), ship.getFluxLevel()*effectLevel, 4, 30f);

            // This check runs every frame the system is applied, so reaching 90% flux at any point
            // in the cycle overloads the ship.
            if(ship.getFluxLevel() > 0.9f){
                ship.getFluxTracker().forceOverload(0);
            }
        }
    }

    public void unapply(MutableShipStatsAPI stats, String id){

        // One unmodify also clears both the flat and the percent max speed bonuses, since both use
        // the same id.
        stats.getMaxSpeed().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);

        stats.getBallisticRoFMult().unmodify(id);
        stats.getEnergyRoFMult().unmodify(id);
        stats.getMissileRoFMult().unmodify(id);
    }

    @Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship){
        AL_PurpleDiamond.CrystalBlastData data = DataUtils.getDataWithNull(AL_PurpleDiamond.CrystalBlastData.CREATOR, ship);
        
        // A ship with no stored data can always use the system.
        return data != null ? !data.isCoolingDown() : true;
    }
}
