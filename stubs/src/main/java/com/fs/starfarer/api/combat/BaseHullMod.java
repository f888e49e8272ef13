/*
 * Stand-in for the game's API type BaseHullMod: a hull mod whose hooks do nothing until a subclass
 * overrides them; the game calls them when it builds a ship, each combat frame and for tooltips.
 */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;

public class BaseHullMod {
    public void init(HullModSpecAPI spec) {
    }
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }
    public void advanceInCombat(ShipAPI ship, float amount) {
    }
    public boolean isApplicableToShip(ShipAPI ship) {
        return true;
    }
    public String getUnapplicableReason(ShipAPI ship) {
        return null;
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
    /** The parameter as the game asks for it, with the ship the tooltip is for (null outside the refit screen). */
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        return getDescriptionParam(index, hullSize);
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
    }
    /** Null keeps the game's own colour for the name. */
    public Color getNameColor() {
        return null;
    }
}
