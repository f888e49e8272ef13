/* Stand-in for the base mod ApproLight's Constants: only the members this mod calls. */
package data.scripts.utils.AL;

import data.scripts.utils.AL.string.I18nSection;

import java.awt.Color;

public class Constants {
    public static final Color SOLID_CYAN_0 = new Color(0, 255, 255);
    public static final Color SOLID_RED_0 = new Color(255, 0, 0);
    public static final Color SOLID_ORANGE_0 = new Color(255, 165, 0);
    public static final Color SOLID_BRIGHT_LILAC = new Color(216, 145, 239);
    public static final Color SOLID_PURPLE_1 = new Color(128, 0, 128);
    public static final Color SOLID_PURPLE_2 = new Color(148, 0, 211);
    public static final Color SOLID_LIGHT_BLUE_1 = new Color(173, 216, 230);
    public static final Color SOLID_LIGHT_BLUE_0 = new Color(135, 206, 250);
    public static final Color SOLID_SLATE_BLUE_0 = new Color(106, 90, 205);
    public static final Color SOLID_PURPLE_0 = new Color(160, 32, 240);
    public static final Color SOLID_GOLDEN_0 = new Color(255, 215, 0);
    public static final Color SOLID_BLUE_0 = new Color(0, 0, 255);
    public static final Color SOLID_DARK_PINK_0 = new Color(231, 84, 128);
    /** The ship systems' strings. */
    public static I18nSection sys_i18n = new I18nSection("AL_shipsystem");
}
