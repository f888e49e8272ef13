/* Stand-in for the game's API type BaseSpecialItemPlugin: a special item named by its spec, with no right-click action. */
package com.fs.starfarer.api.campaign.impl.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class BaseSpecialItemPlugin implements SpecialItemPlugin {
    protected CargoStackAPI stack;

    public void init(CargoStackAPI stack) {
        this.stack = stack;
    }
    public void performRightClickAction() {
    }
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        tooltip.addPara(getName(), 0f);
    }
    public boolean hasRightClickAction() {
        return false;
    }
    public boolean shouldRemoveOnRightClickAction() {
        return true;
    }
    /** Drawing is a renderer's job. */
    public void render(float x, float y, float w, float h, float alphaMult, float glowMult, SpecialItemPlugin.SpecialItemRendererAPI renderer) {
    }
    public String getName() {
        return Global.getSettings().getSpecialItemSpec(stack.getSpecialDataIfSpecial().getId()).getName();
    }
    protected void addCostLabel(TooltipMakerAPI tooltip, float pad, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        // The stub prints a dash where the game's tooltip shows the item's price in credits; only
        // a null transfer handler gets other text here.
        tooltip.addPara("Value: " + (transferHandler == null ? "not for sale" : "-"), pad);
    }
}
