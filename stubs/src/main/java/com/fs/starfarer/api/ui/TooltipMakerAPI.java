/* Stand-in for the game's API type TooltipMakerAPI: only the members this mod calls. */
package com.fs.starfarer.api.ui;

import com.fs.starfarer.api.characters.PersonAPI;
import java.awt.Color;

public interface TooltipMakerAPI {
    LabelAPI addPara(String text, float pad);
    LabelAPI addPara(String text, Color color, float pad);
    LabelAPI addPara(String format, float pad, Color highlight, String... highlights);
    void setBulletedListMode(String itemPrefix);
    void addImageWithText(float pad);
    void addSpacer(float height);
    void addSkillPanel(PersonAPI person, float pad);
    void addImages(float width, float height, float pad, float imagePad, String... spriteNames);
    TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight);
    void addSectionHeading(String text, Alignment align, float pad);
    PositionAPI getPosition();
    void removeComponent(CustomPanelAPI component);
    void addComponent(CustomPanelAPI component);
    void setParaFontVictor14();
    void setParaFontDefault();
}
