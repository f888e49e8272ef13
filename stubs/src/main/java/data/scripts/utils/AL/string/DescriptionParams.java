/* Stand-in for the base mod ApproLight's DescriptionParams: a description value as the player reads it. */
package data.scripts.utils.AL.string;

import data.scripts.utils.AL.ALMisc;

public class DescriptionParams {
    private final float value;
    private boolean percentage;

    private DescriptionParams(float value) {
        this.value = value;
    }
    public static DescriptionParams build(float value) {
        return new DescriptionParams(value);
    }
    public DescriptionParams setPercentage() {
        percentage = true;
        return this;
    }
    /** The value to one decimal, with "%" after a percentage: "33%", "5". */
    @Override
    public String toString() {
        return ALMisc.getDigitValue(value) + (percentage ? "%" : "");
    }
}
