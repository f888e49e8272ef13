/* Stand-in for the game's API type FleetFactoryV3: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.Random;

public class FleetFactoryV3 {
    public static CampaignFleetAPI createEmptyFleet(String factionId, String fleetType, MarketAPI market) {
        throw new UnsupportedOperationException("stub");
    }
    public static void addCommanderSkills(PersonAPI commander, CampaignFleetAPI fleet, Random random) {
        throw new UnsupportedOperationException("stub");
    }
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        throw new UnsupportedOperationException("stub");
    }
}
