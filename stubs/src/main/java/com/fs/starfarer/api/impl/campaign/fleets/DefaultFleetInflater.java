/*
 * Stand-in for the game's API type DefaultFleetInflater: the game fits weapons and s-mods here; the
 * stand-in keeps the variants as they are and notes on the fleet which inflater ran.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetInflater;
import standin.game.StandInFleet;

public class DefaultFleetInflater implements FleetInflater {
    public DefaultFleetInflater(DefaultFleetInflaterParams p) {
    }
    public void inflate(CampaignFleetAPI fleet) {
        ((StandInFleet) fleet).inflater = this;
    }
}
