/* Stand-in for the game's API type RemnantThemeGenerator: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class RemnantThemeGenerator {
    public static void addRemnantStationInteractionConfig(CampaignFleetAPI fleet) {
        throw new UnsupportedOperationException("stub");
    }
}
