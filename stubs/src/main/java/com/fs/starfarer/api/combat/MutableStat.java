/*
 * Stand-in for the game's API type MutableStat: a base value with flat, percent and multiplier
 * modifiers kept by source id. The modified value is (base * (1 + percents / 100) + flats) * mults.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat {
    private float baseValue;
    private final Map<String, Float> flat = new LinkedHashMap<>();
    private final Map<String, Float> percent = new LinkedHashMap<>();
    private final Map<String, Float> mult = new LinkedHashMap<>();

    public MutableStat(float baseValue) {
        this.baseValue = baseValue;
    }
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
    public float getModifiedValue() {
        return compute(baseValue, flat, percent, mult);
    }
    public void modifyFlat(String source, float value) {
        flat.put(source, value);
    }
    public void modifyMult(String source, float value) {
        mult.put(source, value);
    }
    public void modifyPercent(String source, float value) {
        percent.put(source, value);
    }
    public void unmodify(String source) {
        flat.remove(source);
        percent.remove(source);
        mult.remove(source);
    }

    static float compute(float base, Map<String, Float> flat, Map<String, Float> percent, Map<String, Float> mult) {
        float percents = 0f, flats = 0f, mults = 1f;
        for (float p : percent.values()) percents += p;
        for (float f : flat.values()) flats += f;
        for (float m : mult.values()) mults *= m;
        return (base * (1f + percents / 100f) + flats) * mults;
    }
}
