/*
 * Ship system that, while active, cuts incoming damage by type and turns the damage the ship still
 * takes into hard flux. The taken-damage multipliers are 0.2 for high explosive and energy, 0.36
 * for kinetic, 0.28 for fragmentation and 0.6 for EMP. Each active frame compares current hull and
 * summed armour with the values saved on the previous frame. The snapshot is also refreshed in
 * every non-active state, so the first active frame measures against the moment just before
 * activation.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.utils.AL.Constants;

public class AL_AncientarmorStats extends BaseShipSystemScript {
	
	public static final float MAX_DAMAGE_REDUCTION_FACTOR = 0.8f;
	public static final float DAMAGE_TO_FLUX_RATIO = 0.35f;
	
	/**
	 * These snapshots are kept per script instance and are read on the next active frame.
	 */
	private float lastframeArmor;
	private float lastframeHull;
	
	private static float armorCapacity(ShipAPI ship){
            // Null, out-of-play and hulked ships count as zero armour.
            if(ship== null||!Global.getCombatEngine().isEntityInPlay(ship)||ship.isHulk())return 0;
            float totalarmor = 0F;
            ArmorGridAPI grid =ship.getArmorGrid();
            for(int x=0; x<grid.getGrid().length;x++){
                for(int y=0;y<grid.getGrid()[x].length;y++){
                    totalarmor+=grid.getArmorValue(x, y);
                }
            }
            return totalarmor;
	}
	
    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        
        if(state == ShipSystemStatsScript.State.ACTIVE){
            ShipAPI ship = ((ShipAPI)stats.getEntity());
            float armor = armorCapacity(ship);
            float hull = ship.getHitpoints();
            // Armour loss counts five times, because it is divided by 1 - 0.8 = 0.2. A hull drop
            // of 10 and an armour drop of 4 give 10 + 20 = 30.
            float damageTaken = Math.max(0F, lastframeHull - hull)+(Math.max(0F, lastframeArmor-armor)/(1f-MAX_DAMAGE_REDUCTION_FACTOR));
            // Equals four times damageTaken: 30 / 0.2 - 30 = 120, which the 0.35 ratio turns into
            // 42 hard flux.
            float effectiveDamageTaken=damageTaken/(1f-MAX_DAMAGE_REDUCTION_FACTOR)-damageTaken;
            ship.getMutableStats().getHighExplosiveDamageTakenMult().modifyMult(id, 1f-MAX_DAMAGE_REDUCTION_FACTOR);
            ship.getMutableStats().getKineticDamageTakenMult().modifyMult(id, 1f-MAX_DAMAGE_REDUCTION_FACTOR*MAX_DAMAGE_REDUCTION_FACTOR);
            ship.getMutableStats().getEnergyDamageTakenMult().modifyMult(id, 1f-MAX_DAMAGE_REDUCTION_FACTOR);
            ship.getMutableStats().getFragmentationDamageTakenMult().modifyMult(id, 1f-MAX_DAMAGE_REDUCTION_FACTOR*0.9f);
            ship.getMutableStats().getEmpDamageTakenMult().modifyMult(id, 0.6f);
            if(effectiveDamageTaken<0F)return;
            ship.getFluxTracker().increaseFlux(effectiveDamageTaken*DAMAGE_TO_FLUX_RATIO, true);
            // The snapshot is saved only after flux is added, so each frame's loss is charged
            // once.
            lastframeArmor=armor;
            lastframeHull=hull;
        }
        else{
            ShipAPI ship = ((ShipAPI)stats.getEntity());
            // Keeps the snapshot current while the system charges or winds down, so damage taken
            // in those states is never charged once the system turns active.
            lastframeArmor = armorCapacity(ship);
            lastframeHull = ship.getHitpoints();
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        // Clears all five multipliers set under this id while the system was active.
        stats.getHighExplosiveDamageTakenMult().unmodify(id);
        stats.getKineticDamageTakenMult().unmodify(id);
        stats.getEnergyDamageTakenMult().unmodify(id);
        stats.getFragmentationDamageTakenMult().unmodify(id);
        stats.getEmpDamageTakenMult().unmodify(id);
    }

    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, State state, float effectLevel) {
        if (state != ShipSystemStatsScript.State.OUT) {
            // Shows 80% as the reduction, and the false flag marks this line as a buff; the second
            // line is marked as a debuff.
            if(index == 0)return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.format("aa_1", (int) (MAX_DAMAGE_REDUCTION_FACTOR*100f)+"%"), false);
            if(index == 1)return new ShipSystemStatsScript.StatusData(Constants.sys_i18n.get("aa_2"), true);
        }
        return null;
    }
}
