/* Stand-in for the game's API type FleetEncounterContext: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;

public class FleetEncounterContext {
    public FleetEncounterContextPlugin.DataForEncounterSide getDataFor(CampaignFleetAPI fleet) {
        throw new UnsupportedOperationException("stub");
    }
}
