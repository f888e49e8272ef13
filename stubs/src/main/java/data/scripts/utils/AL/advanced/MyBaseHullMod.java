/*
 * Stand-in for the base mod ApproLight's MyBaseHullMod: a hull mod that knows which hull mods it
 * clashes with (not applicable beside them, named in its tooltip), whose description parameters
 * come from createDescriptionsParams, and whose extra tooltip text shows when the tooltip is expanded.
 */
package data.scripts.utils.AL.advanced;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import data.scripts.utils.AL.string.DescriptionParams;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import standin.game.StandInTooltip;

public class MyBaseHullMod extends BaseHullMod {
    private final Set<String> notCompatible = new LinkedHashSet<>();

    protected void setNotCompatible(String hullModId) {
        notCompatible.add(hullModId);
    }

    /** The first clashing hull mod that the ship has, or null. */
    private String clashOn(ShipAPI ship) {
        for (String id : notCompatible) {
            if (ship.getVariant().hasHullMod(id)) return id;
        }
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return clashOn(ship) == null;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        String clash = clashOn(ship);
        return clash == null ? null : "Incompatible with " + displayName(clash);
    }

    /** A line naming every hull mod this one cannot be installed beside. */
    protected void addNotCompatibleModTipsToTooltip(TooltipMakerAPI tooltip, ShipAPI ship, float pad) {
        List<String> names = new ArrayList<>();
        for (String id : notCompatible) names.add(displayName(id));
        String list = String.join(", ", names);
        tooltip.addPara("Incompatible with: %s", pad, Misc.getNegativeHighlightColor(), list);
    }

    private static String displayName(String hullModId) {
        return Global.getSettings().getHullModSpec(hullModId).getDisplayName();
    }

    /** Whether the player has the tooltip expanded, so its extra text shows. */
    protected boolean isExpandable(TooltipMakerAPI tooltip) {
        return ((StandInTooltip) tooltip).expanded;
    }

    /** Null where there is no parameter of that index. */
    public DescriptionParams createDescriptionsParams(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        DescriptionParams params = createDescriptionsParams(index, hullSize);
        return params == null ? null : params.toString();
    }
}
