/*
 * The mod's string sections: hull mod and weapon texts, read from data/strings/strings.json.
 */
package data.scripts.utils;

import data.scripts.utils.AL.string.I18nSection;

public class ALP_Constants {
    public static I18nSection hullmod_i18n = new I18nSection("ALP_hullmod");
    public static I18nSection weapon_i18n = new I18nSection("ALP_weapon");
}
