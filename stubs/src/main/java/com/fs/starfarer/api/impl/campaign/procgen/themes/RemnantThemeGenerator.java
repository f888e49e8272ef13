/* Stand-in for the game's API type RemnantThemeGenerator: the interaction config of a battle station. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import standin.game.StandInFleet;

public class RemnantThemeGenerator {
    /** A station cannot retreat; encounters with the fleet use this config. */
    public static void addRemnantStationInteractionConfig(CampaignFleetAPI fleet) {
        ((StandInFleet) fleet).memory.set("$fidConifgGen", (FleetInteractionDialogPluginImpl.FIDConfigGen) () -> {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.aiRetreatAllowed = false;
            return config;
        });
    }
}
