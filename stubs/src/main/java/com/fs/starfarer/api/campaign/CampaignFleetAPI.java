/* Stand-in for the game's API type CampaignFleetAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface CampaignFleetAPI extends SectorEntityToken {
    FleetDataAPI getFleetData();
    MemoryAPI getMemoryWithoutUpdate();
    void setStationMode(boolean stationMode);
    void clearAbilities();
    void addAbility(String abilityId);
    AbilityPlugin getAbility(String abilityId);
    StatBonus getDetectedRangeMod();
    /**
     * Takes any Object here, while the game's API takes a CampaignFleetAIAPI, so a wrong type
     * still compiles.
     */
    void setAI(Object ai);
    void setCommander(PersonAPI commander);
    FleetMemberAPI getFlagship();
    void setFaction(String factionId, boolean includeCaptains);
    FactionAPI getFaction();
    void setFacing(float facing);
    void addScript(EveryFrameScript script);
    void removeAbility(String abilityId);
    CargoAPI getCargo();
    void setLocation(float x, float y);
}
