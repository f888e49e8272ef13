/*
 * Makes fleets of the "knight" faction that are built with default inflater parameters use
 * Knight_ArrivalFleetInflater at mod-specific priority. Every other fleet gets null, which leaves
 * the choice of inflater to other plugins.
 */
package data.scripts.campaign;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.BaseCampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;

import data.scripts.campaign.fleet.Knight_ArrivalFleetInflater;

public class Knight_CampaignPlugin extends BaseCampaignPlugin {

    @Override
    public String getId() {
        return "Knight_campaignPlugin";
    }

    // Knight faction fleets use the mod's own inflater
    @Override
    public PluginPick<FleetInflater> pickFleetInflater(CampaignFleetAPI fleet, Object params) {
        // Params of any other type return null before the faction is checked, so a knight fleet
        // built with other params gets no custom inflater.
        if (!(params instanceof DefaultFleetInflaterParams)) return null;
        DefaultFleetInflaterParams p = (DefaultFleetInflaterParams) params;
        if (fleet.getFaction().getId().equals("knight")) {
            return new PluginPick<>(new Knight_ArrivalFleetInflater(p), CampaignPlugin.PickPriority.MOD_SPECIFIC);
        }

        return null;
    }
}
