/* Stand-in for the base mod ApproLight's Constants: only the members this mod calls. */
package data.scripts.utils.AL;

import data.scripts.utils.AL.string.I18nSection;

import java.awt.Color;

public class Constants {
    public static final Color SOLID_CYAN_0 = new Color(0, 255, 255);
    public static final Color SOLID_RED_0 = new Color(255, 0, 0);
    /** The ship systems' strings. */
    public static I18nSection sys_i18n = new I18nSection("AL_shipsystem");
}
