/*
 * Fills description slots 0 and 1 with the name of special item Knight_nofallfreezer and defers
 * every other slot to the parent.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

public class Knight_NoFallBase extends Knight_BaseHullMod {
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0 || index == 1)
            return Global.getSettings().getSpecialItemSpec("Knight_nofallfreezer").getName();
        else
            return super.getDescriptionParam(index, hullSize);
    }

}
