/* Stand-in for the game's API type BaseCampaignPlugin: picks nothing unless a subclass does. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

public class BaseCampaignPlugin implements CampaignPlugin {
    public String getId() {
        return null;
    }
    public PluginPick<FleetInflater> pickFleetInflater(CampaignFleetAPI fleet, Object params) {
        return null;
    }
}
