/*
 * Stand-in for the base mod ApproLight's HighlightedTextParser: a paragraph whose "%s" are filled by
 * the given strings, highlighted. The stand-in tooltip keeps the text; colouring is a renderer's job.
 */
package data.scripts.utils.AL.string;

import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class HighlightedTextParser {
    public final String text;
    public final String[] highlights;

    public HighlightedTextParser(String text, String... highlights) {
        this.text = text;
        this.highlights = highlights;
    }
    public static HighlightedTextParser parse(String text, String... highlights) {
        return new HighlightedTextParser(text, highlights);
    }
    public LabelAPI addPara(TooltipMakerAPI tooltip, float pad, Color textColor, Color highlightColor) {
        return tooltip.addPara(text, pad, highlightColor, highlights);
    }
    public void addPara(TooltipMakerAPI tooltip, float pad) {
        addPara(tooltip, pad, Misc.getTextColor(), Misc.getHighlightColor());
    }
    public static void addPara(TooltipMakerAPI tooltip, float pad, String text, String... highlights) {
        parse(text, highlights).addPara(tooltip, pad);
    }
}
