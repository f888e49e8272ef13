/*
 * Moves the fleet using the Remnant assignment behaviour, anchored to the given star system and
 * its starting stable point, and passes each advance straight to that behaviour.
 */
package data.scripts.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantAssignmentAI;

public class Knight_ArrivalFleetBuffAndAI extends RemnantAssignmentAI {
    private static final String BUFF_ID="Knight_arrivalFBA";
    public Knight_ArrivalFleetBuffAndAI(CampaignFleetAPI fleet, StarSystemAPI system, SectorEntityToken startingStablePoint) {
        super(fleet,system,startingStablePoint);
    }
    @Override
    public void advance(float amount) {
        super.advance(amount);
    }
}
