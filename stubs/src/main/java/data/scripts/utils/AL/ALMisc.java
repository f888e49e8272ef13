/* Stand-in for the base mod ApproLight's ALMisc: only the members this mod calls. */
package data.scripts.utils.AL;

import java.awt.Color;

public class ALMisc {
    /** The color ratio of the way from one color to the other, channel by channel. */
    public static Color colorBlend(Color from, Color to, float ratio) {
        ratio = Math.max(0f, Math.min(1f, ratio));
        return new Color(
                Math.round(from.getRed() + (to.getRed() - from.getRed()) * ratio),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * ratio),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * ratio),
                Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * ratio));
    }
}
