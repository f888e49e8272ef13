/* Stand-in for the base mod ApproLight's HighlightedTextParser: only the members this mod calls. */
package data.scripts.utils.AL.string;

import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public class HighlightedTextParser {
    public LabelAPI addPara(TooltipMakerAPI tooltip, float pad, Color textColor, Color highlightColor) {
        throw new UnsupportedOperationException("stub");
    }
    public void addPara(TooltipMakerAPI tooltip, float pad) {
        throw new UnsupportedOperationException("stub");
    }
    public static void addPara(TooltipMakerAPI tooltip, float pad, String text, String... highlights) {
        throw new UnsupportedOperationException("stub");
    }
    public static HighlightedTextParser parse(String text, String... highlights) {
        throw new UnsupportedOperationException("stub");
    }
    public HighlightedTextParser(String text, String... highlights) {
    }
}
