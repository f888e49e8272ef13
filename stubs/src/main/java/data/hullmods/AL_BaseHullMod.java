/*
 * Stand-in for the base mod ApproLight's AL_BaseHullMod: only what its subclasses call. The base
 * mod's chain rules are not in this project and its callers do not show them, so no chain forms:
 * the chain factor is 1 and the chain's description section adds nothing.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.utils.AL.advanced.MyBaseHullMod;
import data.scripts.utils.AL.string.DescriptionParams;

public class AL_BaseHullMod extends MyBaseHullMod {
    /** The factor the ship's chain puts on this hull mod's effect: 1, no chain forming. */
    protected float getChainFactor(ShipAPI ship, boolean flag) {
        return 1f;
    }

    /** The description parameter of that index, scaled by the ship's chain factor when a ship is given. */
    protected String modifiedParamsByChainFactor(int index, ShipAPI.HullSize hullSize, ShipAPI ship, boolean flag) {
        DescriptionParams params = createDescriptionsParams(index, hullSize);
        return (ship == null ? params : params.scale(getChainFactor(ship, flag))).toString();
    }

    /** The section on the ship's chain: nothing, no chain forming. */
    protected void addSupposedDescriptionSection(TooltipMakerAPI tooltip, ShipAPI ship, boolean flag) {
    }
}
