/*
 * Stand-in for the game's API type FleetFactoryV3: makes fleets of a faction's known variants worth
 * the combat points asked for, with a commander, then asks the registered campaign plugins for a
 * fleet inflater (the default one when none picks) and inflates the fleet with it.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.FleetInflater;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import java.util.Random;
import standin.game.StandInFaction;
import standin.game.StandInFleet;
import standin.game.StandInFleetMember;
import standin.game.StandInGame;
import standin.game.StandInPerson;
import standin.game.StandInSector;

public class FleetFactoryV3 {
    private static final String[] COMMANDER_SKILLS = {"coordinated_maneuvers", "wolfpack_tactics", "crew_training", "officer_training"};

    public static CampaignFleetAPI createEmptyFleet(String factionId, String fleetType, MarketAPI market) {
        StandInFleet fleet = new StandInFleet(factionId, fleetType);
        fleet.market = market;
        return fleet;
    }
    /** Null when the faction knows no variant to build the fleet from. */
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        Random random = params.random != null ? params.random : new Random();
        StandInFaction faction = ((StandInSector) Global.getSector()).factions.get(params.factionId);
        if (faction.knownVariants.isEmpty()) return null;
        StandInFleet fleet = (StandInFleet) createEmptyFleet(params.factionId, params.fleetType, params.source);
        fleet.params = params;
        float points = 0f;
        while (points < params.combatPts) {
            String variantId = faction.knownVariants.get(random.nextInt(faction.knownVariants.size()));
            StandInFleetMember member = new StandInFleetMember(StandInGame.settings.variants.get(variantId));
            fleet.fleetData.addFleetMember(member);
            points += member.variant.hull.fleetPoints;
        }
        // This stub makes only the commander; the game's factory also gives officers to other
        // ships, more with the officer number bonus.
        PersonAPI commander = OfficerManagerEvent.createOfficer(faction, 5 + params.officerLevelBonus, true);
        addCommanderSkills(commander, fleet, random);
        fleet.setCommander(commander);
        fleet.getFlagship().setCaptain(commander);

        DefaultFleetInflaterParams inflaterParams = new DefaultFleetInflaterParams();
        PluginPick<FleetInflater> pick = null;
        for (CampaignPlugin plugin : ((StandInSector) Global.getSector()).campaignPlugins.values()) {
            PluginPick<FleetInflater> p = plugin.pickFleetInflater(fleet, inflaterParams);
            // This stub keeps the first non-null pick whatever its priority, while the game's
            // plugin picker prefers the pick of highest priority.
            if (p != null && pick == null) pick = p;
        }
        FleetInflater inflater = pick != null ? pick.plugin : new DefaultFleetInflater(inflaterParams);
        ((DefaultFleetInflater) inflater).inflate(fleet);
        return fleet;
    }
    /** Two of the fleet-wide commander skills. */
    public static void addCommanderSkills(PersonAPI commander, CampaignFleetAPI fleet, Random random) {
        int start = random.nextInt(COMMANDER_SKILLS.length);
        for (int i = 0; i < 2; i++) {
            ((StandInPerson) commander).skills.put(COMMANDER_SKILLS[(start + i) % COMMANDER_SKILLS.length], 1);
        }
    }
}
