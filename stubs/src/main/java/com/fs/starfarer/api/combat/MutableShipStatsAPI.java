/* Stand-in for the game's API type MutableShipStatsAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface MutableShipStatsAPI {
    StatBonus getHullBonus();
    MutableStat getEnergyDamageTakenMult();
    MutableStat getHighExplosiveDamageTakenMult();
    MutableStat getKineticDamageTakenMult();
    MutableStat getFragmentationDamageTakenMult();
    StatBonus getEnergyWeaponDamageMult();
    StatBonus getMissileWeaponDamageMult();
    StatBonus getBallisticWeaponDamageMult();
}
