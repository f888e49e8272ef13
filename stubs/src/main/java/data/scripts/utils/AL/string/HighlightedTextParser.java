/*
 * Stand-in for the base mod ApproLight's HighlightedTextParser: a text and the parts of it to
 * highlight. The tooltip keeps the text; colouring the parts is the renderer's job.
 */
package data.scripts.utils.AL.string;

import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public class HighlightedTextParser {
    private final String text;
    private final String[] highlights;

    public LabelAPI addPara(TooltipMakerAPI tooltip, float pad, Color textColor, Color highlightColor) {
        return tooltip.addPara(text, textColor, pad);
    }
    public void addPara(TooltipMakerAPI tooltip, float pad) {
        throw new UnsupportedOperationException("stub");
    }
    public static void addPara(TooltipMakerAPI tooltip, float pad, String text, String... highlights) {
        throw new UnsupportedOperationException("stub");
    }
    public static HighlightedTextParser parse(String text, String... highlights) {
        return new HighlightedTextParser(text, highlights);
    }
    public HighlightedTextParser(String text, String... highlights) {
        this.text = text;
        this.highlights = highlights;
    }
}
