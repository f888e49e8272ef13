/*
 * Stand-in game fleet: an entity with members, officers, a commander, faction, memory, abilities,
 * cargo, scripts and a detected range. A new fleet has the game's standard abilities. Its scripts
 * run each frame; its members' buffs age. There is no movement or fleet AI.
 */
package standin.game;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.SourceBasedFleetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInFleet extends StandInEntity implements CampaignFleetAPI {
    public static final String[] STANDARD_ABILITIES = {"transponder", "go_dark", "sensor_burst", "emergency_burn", "sustained_burn"};
    public final String fleetType;
    public final StandInFleetData fleetData = new StandInFleetData();
    public final StandInCargo cargo = new StandInCargo();
    public final Map<String, Ability> abilities = new LinkedHashMap<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final StatBonus detectedRangeMod = new StatBonus();
    public final List<SourceBasedFleetManager> despawnListeners = new ArrayList<>();
    public boolean stationMode;
    public PersonAPI commander;
    public Object inflater, params;

    public static class Ability implements AbilityPlugin {
        public final String id;
        public boolean active;

        Ability(String id) {
            this.id = id;
        }

        @Override
        public void activate() {
            // Only marks the ability active, unlike the game, where activating also runs the
            // ability's effect and starts its cooldown.
            active = true;
        }
    }

    public StandInFleet(String factionId, String fleetType) {
        super(null, "fleet", factionId);
        this.fleetType = fleetType;
        for (String abilityId : STANDARD_ABILITIES) addAbility(abilityId);
    }

    @Override
    public FleetDataAPI getFleetData() {
        return fleetData;
    }

    @Override
    public void setStationMode(boolean stationMode) {
        this.stationMode = stationMode;
    }

    @Override
    public void clearAbilities() {
        abilities.clear();
    }

    @Override
    public void addAbility(String abilityId) {
        abilities.put(abilityId, new Ability(abilityId));
    }

    @Override
    public AbilityPlugin getAbility(String abilityId) {
        return abilities.get(abilityId);
    }

    @Override
    public void removeAbility(String abilityId) {
        abilities.remove(abilityId);
    }

    @Override
    public StatBonus getDetectedRangeMod() {
        return detectedRangeMod;
    }

    /** The stand-in has no fleet AI: nothing to keep. */
    @Override
    public void setAI(Object ai) {
    }

    @Override
    public void setCommander(PersonAPI commander) {
        this.commander = commander;
    }

    /** The member the commander captains, else the first member. */
    @Override
    public FleetMemberAPI getFlagship() {
        // The game returns the member flagged as flagship instead, whoever captains it.
        FleetMemberAPI member = commander == null ? null : fleetData.getMemberWithCaptain(commander);
        if (member == null && !fleetData.members.isEmpty()) member = fleetData.members.get(0);
        return member;
    }

    @Override
    public void setFaction(String factionId, boolean includeCaptains) {
        this.factionId = factionId;
        if (includeCaptains) {
            for (FleetMemberAPI member : fleetData.members) {
                PersonAPI captain = ((StandInFleetMember) member).captain;
                if (captain != null) captain.setFaction(factionId);
            }
        }
    }

    @Override
    public FactionAPI getFaction() {
        return StandInGame.sector.getFaction(factionId);
    }

    /**
     * The facing is dropped, unlike the game, where a fleet keeps the facing it is given.
     */
    @Override
    public void setFacing(float facing) {
    }

    @Override
    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    @Override
    public CargoAPI getCargo() {
        return cargo;
    }

    @Override
    public void setLocation(float x, float y) {
        loc.set(x, y);
    }

    @Override
    public void advance(float amount) {
        super.advance(amount);
        StandInSector.runScripts(scripts, amount);
        float days = StandInGame.sector.getClock().convertToDays(amount);
        for (FleetMemberAPI member : fleetData.members) {
            ((StandInFleetMember) member).advance(days);
        }
    }

    /** Takes the fleet out of its location and tells the managers that spawned it why. */
    public void despawn(CampaignEventListener.FleetDespawnReason reason) {
        if (location instanceof StandInStarSystem) ((StandInStarSystem) location).entities.remove(this);
        for (SourceBasedFleetManager manager : new ArrayList<>(despawnListeners)) {
            manager.reportFleetDespawnedToListener(this, reason, null);
        }
    }
}
