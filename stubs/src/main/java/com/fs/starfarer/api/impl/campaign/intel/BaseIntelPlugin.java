/* Stand-in for the game's API type BaseIntelPlugin: an intel item that shows nothing until a subclass does, and is never done. */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseIntelPlugin implements IntelInfoPlugin {
    protected boolean important;

    public String getSmallDescriptionTitle() {
        return null;
    }
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
    }
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
    }
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return null;
    }
    /** "Important" for an important item; subclasses add their own. */
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = new LinkedHashSet<>();
        if (important) tags.add("Important");
        return tags;
    }
    public String getIcon() {
        return null;
    }
    public boolean isImportant() {
        return important;
    }
    public void setImportant(boolean important) {
        this.important = important;
    }
    protected Color getTitleColor(IntelInfoPlugin.ListInfoMode mode) {
        return Color.WHITE;
    }
    public boolean isDone() {
        return false;
    }
    public void advance(float amount) {
    }
}
