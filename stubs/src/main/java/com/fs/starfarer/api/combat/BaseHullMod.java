/* Stand-in for the game's API type BaseHullMod: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public class BaseHullMod {
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        throw new UnsupportedOperationException("stub");
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        throw new UnsupportedOperationException("stub");
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        throw new UnsupportedOperationException("stub");
    }
    public Color getNameColor() {
        throw new UnsupportedOperationException("stub");
    }
}
