/*
 * Stand-in for the game's API type StatBonus: flat, percent and multiplier modifiers kept by
 * source id, applied to a base value given at the time: (base * (1 + percents / 100) + flats) * mults.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
    private final Map<String, Float> flat = new LinkedHashMap<>();
    private final Map<String, Float> percent = new LinkedHashMap<>();
    private final Map<String, Float> mult = new LinkedHashMap<>();

    public float computeEffective(float baseValue) {
        float percents = 0f, flats = 0f, mults = 1f;
        for (float p : percent.values()) percents += p;
        for (float f : flat.values()) flats += f;
        for (float m : mult.values()) mults *= m;
        return (baseValue * (1f + percents / 100f) + flats) * mults;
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
}
