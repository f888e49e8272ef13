/* Stand-in for the base mod ApproLight's i18n section: the strings of one category of strings.json. */
package data.scripts.utils.AL.string;

import com.fs.starfarer.api.Global;

public class I18nSection {
    private final String category;

    public I18nSection(String category) {
        this.category = category;
    }
    public String get(String key) {
        return Global.getSettings().getString(category, key);
    }
    public String format(String key, Object... args) {
        return String.format(get(key), args);
    }
}
