/* Stand-in for the base mod ApproLight's DescriptionParams: a description value as the player reads it. */
package data.scripts.utils.AL.string;

import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.utils.AL.ALMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DescriptionParams {
    private final String text;
    private final List<Float> values = new ArrayList<>();
    private boolean percentage;

    private DescriptionParams(String text) {
        this.text = text;
    }
    public static DescriptionParams build(String value) {
        return new DescriptionParams(value);
    }
    public static DescriptionParams build(float value) {
        DescriptionParams params = new DescriptionParams(null);
        params.values.add(value);
        return params;
    }
    /** One value a hull size, in the map's order. */
    public static DescriptionParams build(Map<ShipAPI.HullSize, Float> valuesByHullSize) {
        DescriptionParams params = new DescriptionParams(null);
        params.values.addAll(valuesByHullSize.values());
        return params;
    }
    public DescriptionParams setPercentage() {
        percentage = true;
        return this;
    }
    /** The same values times the factor; a text stays as it is. */
    public DescriptionParams scale(float factor) {
        DescriptionParams params = new DescriptionParams(text);
        values.forEach(value -> params.values.add(value * factor));
        params.percentage = percentage;
        return params;
    }
    /** A text as it is, else the values to one decimal joined by "/", with "%" after a percentage: "33%", "10/15/20/25%", "5". */
    @Override
    public String toString() {
        if (text != null) return text;
        List<String> digits = new ArrayList<>();
        values.forEach(value -> digits.add(ALMisc.getDigitValue(value)));
        return String.join("/", digits) + (percentage ? "%" : "");
    }
}
