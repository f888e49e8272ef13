/* Stand-in for the game's API type SectorAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import java.util.List;
import java.util.Map;

public interface SectorAPI {
    FactionAPI getFaction(String factionId);
    List<FactionAPI> getAllFactions();
    FactionAPI getPlayerFaction();
    List<LocationAPI> getAllLocations();
    ImportantPeopleAPI getImportantPeople();
    IntelManagerAPI getIntelManager();
    CampaignClockAPI getClock();
    List<StarSystemAPI> getStarSystems();
    Map<String, Object> getPersistentData();
    CampaignFleetAPI getPlayerFleet();
    MutableCharacterStatsAPI getPlayerStats();
    CampaignUIAPI getCampaignUI();
}
