/* Stand-in for the game's API type BaseIntelPlugin: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.intel;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;
import java.util.Set;

public class BaseIntelPlugin implements IntelInfoPlugin {
    public String getSmallDescriptionTitle() {
        throw new UnsupportedOperationException("stub");
    }
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        throw new UnsupportedOperationException("stub");
    }
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        throw new UnsupportedOperationException("stub");
    }
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        throw new UnsupportedOperationException("stub");
    }
    public Set<String> getIntelTags(SectorMapAPI map) {
        throw new UnsupportedOperationException("stub");
    }
    public String getIcon() {
        throw new UnsupportedOperationException("stub");
    }
    public void setImportant(boolean important) {
        throw new UnsupportedOperationException("stub");
    }
    protected Color getTitleColor(IntelInfoPlugin.ListInfoMode mode) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean isDone() {
        throw new UnsupportedOperationException("stub");
    }
    public void advance(float amount) {
        throw new UnsupportedOperationException("stub");
    }
}
