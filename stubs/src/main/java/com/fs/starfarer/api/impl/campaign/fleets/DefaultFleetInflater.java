/* Stand-in for the game's API type DefaultFleetInflater: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetInflater;

public class DefaultFleetInflater implements FleetInflater {
    public void inflate(CampaignFleetAPI fleet) {
        throw new UnsupportedOperationException("stub");
    }
    public DefaultFleetInflater(DefaultFleetInflaterParams p) {
    }
}
