/*
 * Stand-in for the game's API type MutableStat: a base value with flat, percent and multiplier
 * modifiers kept by source id, as StatBonus keeps them. The modified value is
 * (base * (1 + percents / 100) + flats) * mults.
 */
package com.fs.starfarer.api.combat;

public class MutableStat extends StatBonus {
    private float baseValue;

    public MutableStat(float baseValue) {
        this.baseValue = baseValue;
    }
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
    public float getModifiedValue() {
        return computeEffective(baseValue);
    }
}
