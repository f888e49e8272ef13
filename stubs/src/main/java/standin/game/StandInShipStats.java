/* Stand-in game ship stats: the mutable stats of one ship or fleet member, its variant and its ship in combat. */
package standin.game;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;

import java.util.HashMap;
import java.util.Map;

public class StandInShipStats implements MutableShipStatsAPI {
    /**
     * Null until set here, while the game's ship stats always come with their variant.
     */
    public StandInVariant variant;
    public final StatBonus hullBonus = new StatBonus();
    public final StatBonus armorBonus = new StatBonus();
    /**
     * Flux capacity and dissipation start at base 0 and keep it until set, unlike the game, which
     * takes their bases from the ship's hull spec.
     */
    public final MutableStat fluxCapacity = new MutableStat(0f);
    public final MutableStat fluxDissipation = new MutableStat(0f);
    public final MutableStat suppliesPerMonth = new MutableStat(0f);
    public final MutableStat hullDamageTakenMult = new MutableStat(1f);
    public final MutableStat armorDamageTakenMult = new MutableStat(1f);
    public final MutableStat empDamageTakenMult = new MutableStat(1f);
    public final MutableStat missileRoFMult = new MutableStat(1f);
    public final MutableStat ballisticRoFMult = new MutableStat(1f);
    public final MutableStat energyRoFMult = new MutableStat(1f);
    public final MutableStat energyDamageTakenMult = new MutableStat(1f);
    public final MutableStat highExplosiveDamageTakenMult = new MutableStat(1f);
    public final MutableStat kineticDamageTakenMult = new MutableStat(1f);
    public final MutableStat fragmentationDamageTakenMult = new MutableStat(1f);
    public final StatBonus energyWeaponDamageMult = new StatBonus();
    public final StatBonus missileWeaponDamageMult = new StatBonus();
    public final StatBonus ballisticWeaponDamageMult = new StatBonus();
    public CombatEntityAPI entity;
    public final MutableStat timeMult = new MutableStat(1f);
    /**
     * Speed, acceleration, deceleration and turning also start at 0 here, where the game takes
     * their bases from the hull spec.
     */
    public final MutableStat maxSpeed = new MutableStat(0f);
    public final MutableStat acceleration = new MutableStat(0f);
    public final MutableStat deceleration = new MutableStat(0f);
    public final MutableStat maxTurnRate = new MutableStat(0f);
    public final MutableStat turnAcceleration = new MutableStat(0f);
    public final MutableStat shieldDamageTakenMult = new MutableStat(1f);
    public final StatBonus ballisticWeaponFluxCostMod = new StatBonus();
    public final StatBonus energyWeaponFluxCostMod = new StatBonus();
    public final StatBonus missileWeaponFluxCostMod = new StatBonus();
    public final StatBonus ballisticWeaponRangeBonus = new StatBonus();
    public final MutableStat ventRateMult = new MutableStat(1f);
    /** The share of its hull it repairs up to in combat, and the percent of its hull a second it repairs until then. */
    public final MutableStat maxCombatHullRepairFraction = new MutableStat(0f);
    public final MutableStat hullCombatRepairRatePercentPerSecond = new MutableStat(0f);
    /** The cap on armor's damage reduction, which the mod changes around its hits; the stand-in's armor takes hits whole, so no hit is capped by it. */
    public final MutableStat maxArmorDamageReduction = new MutableStat(0.85f);
    public final StatBonus peakCRDuration = new StatBonus();
    public final MutableStat energyAmmoRegenMult = new MutableStat(1f);
    public final StatBonus energyWeaponRangeBonus = new StatBonus();
    /** Its dynamic stats by id, as set; one unset is 1. */
    public final Map<String, Float> dynamic = new HashMap<>();

    @Override
    public StatBonus getHullBonus() {
        return hullBonus;
    }

    @Override
    public MutableStat getEnergyDamageTakenMult() {
        return energyDamageTakenMult;
    }

    @Override
    public MutableStat getHighExplosiveDamageTakenMult() {
        return highExplosiveDamageTakenMult;
    }

    @Override
    public MutableStat getKineticDamageTakenMult() {
        return kineticDamageTakenMult;
    }

    @Override
    public MutableStat getFragmentationDamageTakenMult() {
        return fragmentationDamageTakenMult;
    }

    @Override
    public StatBonus getEnergyWeaponDamageMult() {
        return energyWeaponDamageMult;
    }

    @Override
    public StatBonus getMissileWeaponDamageMult() {
        return missileWeaponDamageMult;
    }

    @Override
    public StatBonus getBallisticWeaponDamageMult() {
        return ballisticWeaponDamageMult;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public StatBonus getArmorBonus() {
        return armorBonus;
    }

    @Override
    public MutableStat getFluxCapacity() {
        return fluxCapacity;
    }

    @Override
    public MutableStat getFluxDissipation() {
        return fluxDissipation;
    }

    @Override
    public MutableStat getSuppliesPerMonth() {
        return suppliesPerMonth;
    }

    @Override
    public MutableStat getHullDamageTakenMult() {
        return hullDamageTakenMult;
    }

    @Override
    public MutableStat getArmorDamageTakenMult() {
        return armorDamageTakenMult;
    }

    @Override
    public MutableStat getEmpDamageTakenMult() {
        return empDamageTakenMult;
    }

    @Override
    public MutableStat getMissileRoFMult() {
        return missileRoFMult;
    }

    @Override
    public MutableStat getBallisticRoFMult() {
        return ballisticRoFMult;
    }

    @Override
    public MutableStat getEnergyRoFMult() {
        return energyRoFMult;
    }

    @Override
    public CombatEntityAPI getEntity() {
        return entity;
    }

    @Override
    public MutableStat getTimeMult() {
        return timeMult;
    }

    @Override
    public MutableStat getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public MutableStat getAcceleration() {
        return acceleration;
    }

    @Override
    public MutableStat getDeceleration() {
        return deceleration;
    }

    @Override
    public MutableStat getMaxTurnRate() {
        return maxTurnRate;
    }

    @Override
    public MutableStat getTurnAcceleration() {
        return turnAcceleration;
    }

    @Override
    public MutableStat getShieldDamageTakenMult() {
        return shieldDamageTakenMult;
    }

    @Override
    public StatBonus getBallisticWeaponFluxCostMod() {
        return ballisticWeaponFluxCostMod;
    }

    @Override
    public StatBonus getEnergyWeaponFluxCostMod() {
        return energyWeaponFluxCostMod;
    }

    @Override
    public StatBonus getMissileWeaponFluxCostMod() {
        return missileWeaponFluxCostMod;
    }

    @Override
    public StatBonus getBallisticWeaponRangeBonus() {
        return ballisticWeaponRangeBonus;
    }

    @Override
    public MutableStat getVentRateMult() {
        return ventRateMult;
    }

    @Override
    public MutableStat getMaxCombatHullRepairFraction() {
        return maxCombatHullRepairFraction;
    }

    @Override
    public MutableStat getHullCombatRepairRatePercentPerSecond() {
        return hullCombatRepairRatePercentPerSecond;
    }

    @Override
    public MutableStat getMaxArmorDamageReduction() {
        return maxArmorDamageReduction;
    }

    @Override
    public StatBonus getPeakCRDuration() {
        return peakCRDuration;
    }

    @Override
    public MutableStat getEnergyAmmoRegenMult() {
        return energyAmmoRegenMult;
    }

    @Override
    public StatBonus getEnergyWeaponRangeBonus() {
        return energyWeaponRangeBonus;
    }

    @Override
    public DynamicStatsAPI getDynamic() {
        return id -> dynamic.getOrDefault(id, 1f);
    }
}
