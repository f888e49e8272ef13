/*
 * Moves the fleet using the Remnant assignment behaviour, anchored to the given star system and
 * its starting stable point, passes each advance to that behaviour and keeps the arrival buff on
 * every member of the fleet.
 */
package data.scripts.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantAssignmentAI;

public class Knight_ArrivalFleetBuffAndAI extends RemnantAssignmentAI {
    private static final String BUFF_ID="Knight_arrivalFBA";
    public Knight_ArrivalFleetBuffAndAI(CampaignFleetAPI fleet, StarSystemAPI system, SectorEntityToken startingStablePoint) {
        super(fleet,system,startingStablePoint);
    }
    @Override
    public void advance(float amount) {
        super.advance(amount);
        // Keeps the arrival buff on every member, refreshing its duration each frame.
        for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
            Knight_ArrivalFleetBuff buff = (Knight_ArrivalFleetBuff) member.getBuffManager().getBuff(BUFF_ID);
            if (buff == null) member.getBuffManager().addBuff(new Knight_ArrivalFleetBuff(BUFF_ID, 1f));
            else buff.setDur(1f);
        }
    }
}
