/* Stand-in for the game's API type CampaignPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.PluginPick;

public interface CampaignPlugin {
    public enum PickPriority {
        MOD_SPECIFIC
    }

    String getId();

    PluginPick<FleetInflater> pickFleetInflater(CampaignFleetAPI fleet, Object params);
}
