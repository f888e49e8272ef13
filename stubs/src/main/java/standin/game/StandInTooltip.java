/*
 * Stand-in game tooltip: keeps the text it is given, one line per paragraph, heading or image, with
 * each "%s" filled by its highlights, so a check can read what a player would see, the lines set in
 * italics, and the custom panels added to it, whose plugins advance with it. The text beside an
 * image is a tooltip of its own, written in once the image is added. Its height grows with what is
 * added (a line of text, a heading or a skill panel 20 pixels, an image its own height, each with
 * its pad). Nothing is drawn.
 */
package standin.game;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class StandInTooltip implements TooltipMakerAPI {
    public static final float LINE_HEIGHT = 20f;
    public final List<String> lines = new ArrayList<>(), italicLines = new ArrayList<>();
    public String bulletPrefix;
    public final List<CustomPanelAPI> components = new ArrayList<>();
    public final Position position = new Position();
    /** Whether the player holds the tooltip expanded. */
    public boolean expanded;
    private StandInTooltip image;

    public static class Position implements PositionAPI {
        public float x, y, width = 400f, height;

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getHeight() {
            return height;
        }
    }

    public class Label implements LabelAPI {
        public final String text;

        Label(String text) {
            this.text = text;
        }

        @Override
        public void italicize() {
            italicLines.add(text);
        }

        /** Drawing is the renderer's: nothing to keep. */
        @Override
        public void setAlignment(Alignment alignment) {
        }
    }

    /** One UI frame: the custom panels' plugins advance. */
    public void advance(float amount) {
        for (CustomPanelAPI component : components) {
            ((StandInCustomPanel) component).plugin.advance(amount);
        }
    }

    /** All that was written, a line each. */
    public String text() {
        return String.join("\n", lines);
    }

    private LabelAPI add(String line, float height) {
        lines.add(line);
        position.height += height;
        return new Label(line);
    }

    private LabelAPI addText(String text, float pad) {
        return add(bulletPrefix == null ? text : bulletPrefix + text, pad + LINE_HEIGHT);
    }

    @Override
    public LabelAPI addPara(String text, float pad) {
        return addText(text, pad);
    }

    @Override
    public LabelAPI addPara(String text, Color color, float pad) {
        return addText(text, pad);
    }

    @Override
    public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) {
        return addText(String.format(format, (Object[]) highlights), pad);
    }

    /** Fonts are the renderer's: nothing to keep. */
    @Override
    public void setParaFontVictor14() {
    }

    @Override
    public void setParaFontDefault() {
    }

    @Override
    public void setBulletedListMode(String itemPrefix) {
        bulletPrefix = itemPrefix;
    }

    @Override
    public void addImageWithText(float pad) {
        lines.addAll(image.lines);
        italicLines.addAll(image.italicLines);
    }

    @Override
    public void addSpacer(float height) {
        position.height += height;
    }

    @Override
    public void addSkillPanel(PersonAPI person, float pad) {
        add("[skills of " + person.getNameString() + "]", pad + LINE_HEIGHT);
    }

    @Override
    public void addImages(float width, float height, float pad, float imagePad, String... spriteNames) {
        add("[images " + String.join(", ", spriteNames) + "]", pad + height);
    }

    @Override
    public TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight) {
        add("[image " + spriteName + "]", imageHeight);
        return image = new StandInTooltip();
    }

    @Override
    public void addSectionHeading(String text, Alignment align, float pad) {
        add("== " + text + " ==", pad + LINE_HEIGHT);
    }

    @Override
    public PositionAPI getPosition() {
        return position;
    }

    @Override
    public void addComponent(CustomPanelAPI component) {
        components.add(component);
    }

    @Override
    public void removeComponent(CustomPanelAPI component) {
        components.remove(component);
    }
}
