/* Stand-in for the game's API type MutableShipStatsAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

/**
 * A ship's modifiable stats: each MutableStat holds its own base value, while each StatBonus
 * applies its modifiers to a base value the caller passes in, both keyed by modifier source.
 */
public interface MutableShipStatsAPI {
    ShipVariantAPI getVariant();
    StatBonus getHullBonus();
    StatBonus getArmorBonus();
    MutableStat getFluxCapacity();
    MutableStat getFluxDissipation();
    MutableStat getSuppliesPerMonth();
    MutableStat getHullDamageTakenMult();
    MutableStat getArmorDamageTakenMult();
    MutableStat getEnergyDamageTakenMult();
    MutableStat getHighExplosiveDamageTakenMult();
    MutableStat getKineticDamageTakenMult();
    MutableStat getFragmentationDamageTakenMult();
    MutableStat getEmpDamageTakenMult();
    StatBonus getEnergyWeaponDamageMult();
    StatBonus getMissileWeaponDamageMult();
    StatBonus getBallisticWeaponDamageMult();
    MutableStat getMissileRoFMult();
    MutableStat getBallisticRoFMult();
    MutableStat getEnergyRoFMult();
    CombatEntityAPI getEntity();
    MutableStat getTimeMult();
    MutableStat getMaxSpeed();
    MutableStat getAcceleration();
    MutableStat getDeceleration();
    MutableStat getMaxTurnRate();
    MutableStat getTurnAcceleration();
    MutableStat getShieldDamageTakenMult();
    StatBonus getBallisticWeaponFluxCostMod();
    StatBonus getEnergyWeaponFluxCostMod();
    StatBonus getMissileWeaponFluxCostMod();
    StatBonus getBallisticWeaponRangeBonus();
    MutableStat getVentRateMult();
    DynamicStatsAPI getDynamic();
    MutableStat getMaxCombatHullRepairFraction();
    MutableStat getHullCombatRepairRatePercentPerSecond();
    MutableStat getMaxArmorDamageReduction();
    StatBonus getPeakCRDuration();
    MutableStat getEnergyAmmoRegenMult();
    StatBonus getEnergyWeaponRangeBonus();
}
