/* Stand-in game ship stats: the mutable stats of one ship or fleet member. */
package standin.game;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

public class StandInShipStats implements MutableShipStatsAPI {
    public final StatBonus hullBonus = new StatBonus();
    public final MutableStat energyDamageTakenMult = new MutableStat(1f);
    public final MutableStat highExplosiveDamageTakenMult = new MutableStat(1f);
    public final MutableStat kineticDamageTakenMult = new MutableStat(1f);
    public final MutableStat fragmentationDamageTakenMult = new MutableStat(1f);
    public final StatBonus energyWeaponDamageMult = new StatBonus();
    public final StatBonus missileWeaponDamageMult = new StatBonus();
    public final StatBonus ballisticWeaponDamageMult = new StatBonus();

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
}
