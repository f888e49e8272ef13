/*
 * Runs the default fleet inflation, then gives every member whose hull id starts with "Knight" a
 * variant with the Knight_arrivalEnhance hullmod and the "unboardable" tag.
 */
package data.scripts.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.loading.VariantSource;

public class Knight_ArrivalFleetInflater extends DefaultFleetInflater {

    public Knight_ArrivalFleetInflater(DefaultFleetInflaterParams params) {
        super(params);
    }
    @Override
    public void inflate(CampaignFleetAPI fleet) {
        super.inflate(fleet);
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            if (member.getHullId().startsWith("Knight")) {
                ShipVariantAPI old = member.getVariant();
                // The changes go onto the clone marked as a refit with no original variant, and
                // the clone is set on the member, so the member's previous variant object is not
                // edited.
                ShipVariantAPI newV = old.clone();
                newV.setSource(VariantSource.REFIT);
                newV.addMod("Knight_arrivalEnhance");
                newV.addTag("unboardable");
                newV.setOriginalVariant(null);
                member.setVariant(newV, false, true);
            }
        }
        // Marks the fleet data for a sync and runs it at once, after every member's variant has
        // been swapped.
        fleet.getFleetData().setSyncNeeded();
        fleet.getFleetData().syncIfNeeded();
    }
}
