/*
 * A timed fleet buff that grants 20% more hull, takes 20% less energy, high explosive, kinetic and
 * fragmentation damage, and deals 20% more energy, missile and ballistic weapon damage. Every
 * modifier is keyed by the buff id, so applying it again replaces the earlier values instead of
 * stacking them.
 */
package data.scripts.campaign.fleet;

import com.fs.starfarer.api.campaign.BuffManagerAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class Knight_ArrivalFleetBuff implements BuffManagerAPI.Buff {
    private static final float DAMAGE_REDUCTION = 20f;
    private static final float DAMAGE_INCREASE = 20f;
    private static final float HULL_BONUS = 20f;
    private String id;
    private float dur;

    public Knight_ArrivalFleetBuff(String id, float dur) {
        this.id = id;
        this.dur = dur;
    }

    @Override
    public void advance(float amount) {
        // The remaining duration drops by whatever amount the buff manager passes, and the buff
        // expires once it reaches zero or less.
        dur -= amount;
    }

    @Override
    public void apply(FleetMemberAPI member) {
        member.getStats().getHullBonus().modifyPercent(getId(), HULL_BONUS);
        member.getStats().getEnergyDamageTakenMult().modifyPercent(getId(), -DAMAGE_REDUCTION);
        member.getStats().getHighExplosiveDamageTakenMult().modifyPercent(getId(), -DAMAGE_REDUCTION);
        member.getStats().getKineticDamageTakenMult().modifyPercent(getId(), -DAMAGE_REDUCTION);
        member.getStats().getFragmentationDamageTakenMult().modifyPercent(getId(), -DAMAGE_REDUCTION);
        member.getStats().getEnergyWeaponDamageMult().modifyPercent(getId(), DAMAGE_INCREASE);
        member.getStats().getMissileWeaponDamageMult().modifyPercent(getId(), DAMAGE_INCREASE);
        member.getStats().getBallisticWeaponDamageMult().modifyPercent(getId(), DAMAGE_INCREASE);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isExpired() {
        return dur <= 0f;
    }

    public float getDur() {
        return dur;
    }

    public void setDur(float dur) {
        this.dur = dur;
    }
}
