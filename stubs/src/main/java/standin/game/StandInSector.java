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
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;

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
    public final MutableStat officerNumber = new MutableStat(8f);
    /** Messages shown to the player, with the tab a click opens (null for none). */
    public final List<MessageIntel> messages = new ArrayList<>();
    public final List<CommMessageAPI.MessageClickAction> messageActions = new ArrayList<>();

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

    /**
     * Searches star systems only; the game's search covers every location.
     */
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
        // Null until a faction with the id player is added; the game always has one.
        return factions.get("player");
    }

    @Override
    public List<LocationAPI> getAllLocations() {
        // Only the star systems; the game's list also holds hyperspace.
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
        // Only adds the plugin to the intel list, unlike the game's intel manager.
        return intel::add;
    }

    @Override
    public CampaignFleetAPI getPlayerFleet() {
        return playerFleet;
    }

    @Override
    public MutableCharacterStatsAPI getPlayerStats() {
        // Stats holding only the officer number, based at 8; the game's player stats hold much
        // more.
        return () -> officerNumber;
    }

    @Override
    public CampaignUIAPI getCampaignUI() {
        // A new UI on each call; a message is only listed with its click action, never shown.
        return new CampaignUIAPI() {
            @Override
            public void addMessage(MessageIntel intel) {
                addMessage(intel, null);
            }

            @Override
            public void addMessage(MessageIntel intel, CommMessageAPI.MessageClickAction action) {
                messages.add(intel);
                messageActions.add(action);
            }
        };
    }

    /** One campaign frame: the clock, people's memory, the sector's scripts, the player fleet, then each system and what is in it. */
    public void advance(float amount) {
        clock.advance(amount);
        for (StandInPerson person : StandInGame.factory.people) person.memory.advance(clock.convertToDays(amount));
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
