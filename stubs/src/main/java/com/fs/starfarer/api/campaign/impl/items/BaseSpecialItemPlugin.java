/* Stand-in for the game's API type BaseSpecialItemPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign.impl.items;

import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class BaseSpecialItemPlugin implements SpecialItemPlugin {
    public void init(CargoStackAPI stack) {
        throw new UnsupportedOperationException("stub");
    }
    public void performRightClickAction() {
        throw new UnsupportedOperationException("stub");
    }
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean hasRightClickAction() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean shouldRemoveOnRightClickAction() {
        throw new UnsupportedOperationException("stub");
    }
    public void render(float x, float y, float w, float h, float alphaMult, float glowMult, SpecialItemPlugin.SpecialItemRendererAPI renderer) {
        throw new UnsupportedOperationException("stub");
    }
    public String getName() {
        throw new UnsupportedOperationException("stub");
    }
    protected CargoStackAPI stack;
    protected void addCostLabel(TooltipMakerAPI tooltip, float pad, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        throw new UnsupportedOperationException("stub");
    }
}
