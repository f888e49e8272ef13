/* Stand-in for the game's API type FleetEncounterContext: each fleet's side of an encounter. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;
import java.util.HashMap;
import java.util.Map;

public class FleetEncounterContext {
    private final Map<CampaignFleetAPI, FleetEncounterContextPlugin.DataForEncounterSide> sides = new HashMap<>();

    public FleetEncounterContextPlugin.DataForEncounterSide getDataFor(CampaignFleetAPI fleet) {
        return sides.computeIfAbsent(fleet, f -> new FleetEncounterContextPlugin.DataForEncounterSide());
    }
}
