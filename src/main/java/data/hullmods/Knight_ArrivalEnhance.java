/*
 * Flat stat hullmod applied before ship creation: hull +20%, damage taken of each of the four
 * damage types multiplied by the same factor, and energy, missile and ballistic weapon damage
 * +10%.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class Knight_ArrivalEnhance extends BaseHullMod {

    /**
     * Multiplier on damage taken, so each hit lands at about 87% of its size, roughly 13% less.
     */
    private static final float DAMAGE_REDUCTION = 0.86956525f;
    private static final float DAMAGE_INCREASE = 10f;
    private static final float HULL_BONUS = 20f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stat, String id){

        stat.getHullBonus().modifyPercent(id,HULL_BONUS);
        stat.getEnergyDamageTakenMult().modifyMult(id, DAMAGE_REDUCTION); // Damage reduction
        stat.getHighExplosiveDamageTakenMult().modifyMult(id, DAMAGE_REDUCTION); // Damage reduction
        stat.getKineticDamageTakenMult().modifyMult(id, DAMAGE_REDUCTION); // Damage reduction
        stat.getFragmentationDamageTakenMult().modifyMult(id, DAMAGE_REDUCTION); // Damage reduction

        stat.getEnergyWeaponDamageMult().modifyPercent(id, DAMAGE_INCREASE); // Damage bonus
        stat.getMissileWeaponDamageMult().modifyPercent(id, DAMAGE_INCREASE); // Damage bonus
        stat.getBallisticWeaponDamageMult().modifyPercent(id, DAMAGE_INCREASE); // Damage bonus
    }
}
