/* Stand-in for the game's API type BaseHullMod: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public class BaseHullMod {
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        return getDescriptionParam(index, hullSize);
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    }
    public Color getNameColor() {
        return null;
    }
}
