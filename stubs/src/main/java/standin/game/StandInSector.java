/*
 * Stand-in game sector: factions, locations and star systems, important people, intel, the clock,
 * persistent data, the sector's scripts and registered campaign plugins. advance runs them as the
 * game does each campaign frame.
 */
package standin.game;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignClockAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInSector implements SectorAPI {
    public final Map<String, StandInFaction> factions = new LinkedHashMap<>();
    public final List<StandInStarSystem> systems = new ArrayList<>();
    public final StandInImportantPeople importantPeople = new StandInImportantPeople();
    public final StandInClock clock = new StandInClock();
    public final Map<String, Object> persistentData = new HashMap<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final Map<String, CampaignPlugin> campaignPlugins = new LinkedHashMap<>();
    public final List<IntelInfoPlugin> intel = new ArrayList<>();
    public final StandInFleet playerFleet = new StandInFleet("player", "player");

    public StandInSector() {
        playerFleet.cargo.playerCargo = true;
    }

    public StandInFaction addFaction(String id) {
        StandInFaction faction = new StandInFaction(id);
        factions.put(id, faction);
        return faction;
    }

    public StandInStarSystem addStarSystem(StandInStarSystem system) {
        systems.add(system);
        return system;
    }

    public SectorEntityToken getEntityById(String id) {
        for (StandInStarSystem system : systems) {
            for (SectorEntityToken entity : system.entities) {
                if (entity instanceof StandInEntity && id.equals(((StandInEntity) entity).id)) return entity;
            }
        }
        return null;
    }

    @Override
    public FactionAPI getFaction(String factionId) {
        return factions.get(factionId);
    }

    @Override
    public List<FactionAPI> getAllFactions() {
        return new ArrayList<>(factions.values());
    }

    @Override
    public FactionAPI getPlayerFaction() {
        return factions.get("player");
    }

    @Override
    public List<LocationAPI> getAllLocations() {
        return new ArrayList<>(systems);
    }

    @Override
    public List<StarSystemAPI> getStarSystems() {
        return new ArrayList<>(systems);
    }

    @Override
    public ImportantPeopleAPI getImportantPeople() {
        return importantPeople;
    }

    @Override
    public CampaignClockAPI getClock() {
        return clock;
    }

    @Override
    public Map<String, Object> getPersistentData() {
        return persistentData;
    }

    @Override
    public IntelManagerAPI getIntelManager() {
        return intel::add;
    }

    @Override
    public CampaignFleetAPI getPlayerFleet() {
        return playerFleet;
    }

    @Override
    public MutableCharacterStatsAPI getPlayerStats() {
        throw new UnsupportedOperationException("the player's stats come with the no-fall knights");
    }

    @Override
    public CampaignUIAPI getCampaignUI() {
        throw new UnsupportedOperationException("messages come with the no-fall knights");
    }

    /** One campaign frame: the clock, the sector's scripts, then each system and what is in it. */
    public void advance(float amount) {
        clock.advance(amount);
        runScripts(scripts, amount);
        playerFleet.advance(amount);
        for (StandInStarSystem system : new ArrayList<>(systems)) {
            system.advance(amount);
        }
    }

    static void runScripts(List<EveryFrameScript> scripts, float amount) {
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            if (script.isDone()) {
                scripts.remove(script);
                continue;
            }
            script.advance(amount);
        }
    }
}
