/* Stand-in for the base mod ApproLight's ALMisc: only the members this mod calls. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class ALMisc {
    /** The color ratio of the way from one color to the other, channel by channel. */
    public static Color colorBlend(Color from, Color to, float ratio) {
        return Misc.interpolateColor(from, to, ratio);
    }
    /** A color picked at random on the way from one color to the other. */
    public static Color getRandomBlendColor(Color a, Color b) {
        return colorBlend(a, b, MyMath.RANDOM.nextFloat());
    }
    /** The value to one decimal, without a trailing ".0": 33 for 33.0, 13.2 for 13.2. */
    public static String getDigitValue(float value) {
        float rounded = Math.round(value * 10f) / 10f;
        return rounded == (int) rounded ? String.valueOf((int) rounded) : String.valueOf(rounded);
    }
    /** A line for the log. */
    public static void debug(String message) {
        System.out.println(message);
    }
}
