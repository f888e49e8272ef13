/*
 * Drives the Knight arrival event from its timer through intel, battle station, patrol spawning,
 * loot and fleet inflation. Knight_ArrivalManager picks a system and creates a
 * Knight_ArrivalIntel, which places a battle station there and attaches a
 * Knight_ArrivalFleetManager to that system. That manager spawns patrols whose losses in battle
 * both grow the next patrol and produce salvage. Each test starts from a fresh newGame, and
 * arrive() skips the timer by building the intel for the relic system directly.
 */
package data.scripts.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;

import data.scripts.campaign.fleet.Knight_ArrivalFleetBuffAndAI;
import data.scripts.campaign.fleet.Knight_ArrivalFleetInflater;
import data.scripts.campaign.fleet.Knight_ArrivalFleetManager;
import data.scripts.campaign.intel.Knight_ArrivalIntel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInBattle;
import standin.game.StandInCargo;
import standin.game.StandInClock;
import standin.game.StandInFleet;
import standin.game.StandInFleetMember;
import standin.game.StandInGame;
import standin.game.StandInPerson;
import standin.game.StandInSector;
import standin.game.StandInShipStats;
import standin.game.StandInStarSystem;
import standin.game.StandInTooltip;

import static org.junit.jupiter.api.Assertions.*;

class Knight_ArrivalTest {
    StandInSector sector;
    StandInStarSystem relic;

    @BeforeEach
    void newGame() {
        Launcher.loadApplication(new File("."));
        sector = Launcher.createSector();
        Launcher.newGame(sector);
        // The third system serves as the relic system for arrive() and the station lookups.
        relic = sector.systems.get(2);
    }


    /**
     * Advances the script one game day at a time, counting 30 days per month. The loop runs while
     * i is below months*30, so a fractional day count rounds up to a whole extra day.
     */
    void advanceMonths(EveryFrameScript script, float months) {
        for (int i = 0; i < months * 30; i++) script.advance(StandInClock.SECONDS_PER_DAY);
    }

    /**
     * Returns the first fleet of the given fleet type among the system's entities, or null when
     * there is none.
     */
    StandInFleet fleetIn(StandInStarSystem system, String type) {
        for (SectorEntityToken e : system.entities) {
            if (e instanceof StandInFleet && type.equals(((StandInFleet) e).fleetType)) return (StandInFleet) e;
        }
        return null;
    }

    @Test
    void oneArrivalBetweenTwelveAndTwentyFourMonthsInTheOnlyQualifyingSystem() {
        // Marks the second system as visited by the player after the current time, which removes
        // it from the choice and leaves one system that fits.
        sector.systems.get(1).lastPlayerVisitTimestamp = sector.clock.timestamp + 100L * StandInClock.MILLIS_PER_DAY;
        Knight_ArrivalManager manager = new Knight_ArrivalManager();
        // Nothing happens within about 357 days. By about 723 days in total the single intel
        // exists, and 48 more months add none, so the arrival happens once.
        advanceMonths(manager, 11.9f);
        assertTrue(sector.intel.isEmpty());
        advanceMonths(manager, 12.2f);
        assertEquals(1, sector.intel.size());
        advanceMonths(manager, 48f);
        assertEquals(1, sector.intel.size());

        BaseIntelPlugin intel = (BaseIntelPlugin) sector.intel.get(0);
        assertTrue(intel.isImportant());
        assertEquals("The Knights Arrive", intel.getSmallDescriptionTitle());
        StandInTooltip info = new StandInTooltip();
        intel.createSmallDescription(info, 400, 400);
        assertTrue(info.text().contains("battle station in the Relic system"));
        assertTrue(intel.getIntelTags(null).contains("knight"));
    }

    @Test
    void devModeStartsTheArrivalAtOnceAndTheStationIsAKnightBattleStation() {
        // CR is set on the hull spec before the arrival, so the station member's 0.85 must come
        // from the spec.
        StandInGame.settings.hulls.get("remnant_station2").cr = 0.85f;
        StandInGame.settings.devMode = true;
        // In dev mode one short advance starts the arrival, without the 12 month wait.
        new Knight_ArrivalManager().advance(0.1f);
        assertEquals(1, sector.intel.size());
        // The station may land in the relic system or in the second system, so the test looks in
        // whichever holds it.
        StandInStarSystem system = fleetIn(relic, "battlestation") != null ? relic : sector.systems.get(1);
        StandInFleet station = fleetIn(system, "battlestation");
        assertEquals("knight", station.factionId);
        assertTrue(station.stationMode);
        assertEquals(1, station.fleetData.members.size());
        StandInFleetMember member = (StandInFleetMember) station.fleetData.members.get(0);
        assertEquals("remnant_station2", member.getHullId());
        assertEquals(0.85f, member.cr);
        StandInPerson commander = (StandInPerson) station.commander;
        assertEquals(20, commander.level);
        assertSame(commander, member.captain);
        // Applying the modifier to 0 gives 1000, so the station's detected range gets a flat 1000
        // added.
        assertEquals(1000f, station.detectedRangeMod.computeEffective(0f));
        assertTrue(station.abilities.get("transponder").active);
        for (String key : new String[]{"$cfai_makeAggressive", "$cfai_noJump", "$cfai_makeAllowDisengage"}) {
            assertEquals(true, station.memory.get(key));
        }
        assertTrue(system.scripts.get(0) instanceof Knight_ArrivalFleetManager);
    }

    /**
     * Starts the arrival in the relic system directly; the fleet manager must be the first script
     * the intel adds there.
     */
    Knight_ArrivalFleetManager arrive() {
        new Knight_ArrivalIntel(relic);
        return (Knight_ArrivalFleetManager) relic.scripts.get(0);
    }

    @Test
    void patrolsSpawnAtTheStationGrowingWithEachFleetLostInBattle() {
        Knight_ArrivalFleetManager manager = arrive();
        // Ten days are enough for the manager to spawn its first patrol.
        manager.advance(10 * StandInClock.SECONDS_PER_DAY);
        StandInFleet patrol = (StandInFleet) manager.fleets.get(0);
        FleetParamsV3 params = (FleetParamsV3) patrol.params;
        // combatPts divided by 8 gives the strength, which must lie between 9 and 25 for a first
        // patrol. A strength above 16 makes a large patrol, so 20 gives patrolLarge and 12 gives
        // patrolMedium.
        float pts = params.combatPts / 8f;
        assertTrue(pts >= 9 && pts <= 25, "" + pts);
        assertEquals(pts > 16 ? "patrolLarge" : "patrolMedium", patrol.fleetType);
        assertEquals(fleetIn(relic, "battlestation").loc, patrol.loc);
        assertFalse(patrol.abilities.containsKey("emergency_burn") || patrol.abilities.containsKey("sensor_burst") || patrol.abilities.containsKey("go_dark"));
        for (String key : new String[]{"$sawPlayerTransponderOn", "$isPatrol", "$cfai_longPursuit", "$cfai_holdVsStronger", "$cfai_noJump"}) {
            assertEquals(true, patrol.memory.get(key));
        }
        assertTrue(patrol.memory.get("$salvageSeed") instanceof Long);
        assertTrue(patrol.scripts.get(0) instanceof Knight_ArrivalFleetBuffAndAI);

        // Each round the player destroys the whole current patrol and the manager spawns the next
        // one. The asserted range of 34 to 50 lies above the first patrol's highest possible 25,
        // so the eight losses must raise the points.
        for (int lost = 0; lost < 8; lost++) {
            new StandInBattle((StandInFleet) manager.fleets.get(0)).playerWins(new ArrayList<>(((StandInFleet) manager.fleets.get(0)).fleetData.members));
            manager.advance(10 * StandInClock.SECONDS_PER_DAY);
        }
        float grown = ((FleetParamsV3) ((StandInFleet) manager.fleets.get(0)).params).combatPts / 8f;
        assertTrue(grown >= 9 + 25 && grown <= 50, "" + grown);
    }

    /**
     * First checks the context the patrol forces on battle: no AI retreat, fight to the last and
     * deploy all. It then lets the player win against the given losses and lists each salvage
     * stack as "id xN", using the special item id for special stacks and the commodity id
     * otherwise.
     */
    List<String> salvage(StandInFleet patrol, List<FleetMemberAPI> losses) {
        StandInBattle battle = new StandInBattle(patrol);
        assertFalse(battle.context.aiRetreatAllowed);
        assertTrue(battle.context.fightToTheLast);
        assertTrue(battle.context.enemyDeployAll);
        battle.playerWins(losses);
        List<String> items = new ArrayList<>();
        for (StandInCargo.Stack stack : battle.salvage.stacks) {
            SpecialItemData special = stack.getSpecialDataIfSpecial();
            items.add((special != null ? special.getId() : stack.commodityId) + " x" + (int) stack.size);
        }
        return items;
    }

    @Test
    void aWinOverAPatrolDropsFreezersByDestroyedPointsTheSameForTheSameSeed() {
        Knight_ArrivalFleetManager manager = arrive();
        manager.advance(10 * StandInClock.SECONDS_PER_DAY);
        StandInFleet patrol = (StandInFleet) manager.fleets.get(0);
        // the station, lost on the patrol's side, counts 270 points: six sure picks, a capital and an alpha core roll
        assertEquals(List.of("Knight_nofallfreezer x1", "Knight_nofallfreezer x1", "Knight_nofallfreezer x1",
                "beta_core x1", "alpha_core x1", "Knight_nofallfreezer x1", "Knight_nofallfreezer x1", "Knight_nofallfreezer x1").stream().sorted().toList(),
                salvage(patrol, new ArrayList<>(fleetIn(relic, "battlestation").fleetData.members)).stream().sorted().toList());

        // The seed is fixed, then the patrol's memory and members are copied onto a twin fleet.
        // Matching loot from both shows the drops depend on the seed and the losses, not on which
        // fleet object fought.
        patrol.memory.set("$salvageSeed", 11L);
        List<FleetMemberAPI> losses = new ArrayList<>(patrol.fleetData.members);
        StandInFleet twin = new StandInFleet("knight", "patrolMedium");
        twin.memory.values.putAll(patrol.memory.values);
        twin.fleetData.members.addAll(losses);
        List<String> items = salvage(patrol, losses);
        assertFalse(items.isEmpty());
        assertEquals(items, salvage(twin, losses));
    }

    @Test
    void knightFleetsWithDefaultParamsAreInflatedByTheKnightInflater() {
        // A knight patrolLarge fleet of 200 combat points with otherwise default params.
        StandInFleet knights = (StandInFleet) FleetFactoryV3.createFleet(new FleetParamsV3(null, null, "knight", 1f, "patrolLarge", 200f, 0, 0, 0, 0, 0, 0));
        assertTrue(knights.inflater instanceof Knight_ArrivalFleetInflater);
        assertFalse(knights.fleetData.members.isEmpty());
        for (FleetMemberAPI member : knights.fleetData.members) {
            // Only members whose hull id starts with Knight gain the enhance hullmod and the
            // unboardable tag; any other hull in the fleet gets neither.
            boolean knight = member.getHullId().startsWith("Knight");
            assertEquals(knight, member.getVariant().hasHullMod("Knight_arrivalEnhance"));
            assertEquals(knight, ((standin.game.StandInVariant) member.getVariant()).tags.contains("unboardable"));
        }
        // A hegemony fleet that knows a Knight variant still gets neither the knight inflater nor
        // the hullmod on its first member.
        sector.factions.get("hegemony").knownVariants.add("Knight_Squire_Standard");
        StandInFleet other = (StandInFleet) FleetFactoryV3.createFleet(new FleetParamsV3(null, null, "hegemony", 1f, "patrolLarge", 20f, 0, 0, 0, 0, 0, 0));
        assertFalse(other.inflater instanceof Knight_ArrivalFleetInflater);
        assertFalse(other.fleetData.members.get(0).getVariant().hasHullMod("Knight_arrivalEnhance"));
    }

    @Test
    void everyPatrolMemberCarriesTheArrivalBuff() {
        Knight_ArrivalFleetManager manager = arrive();
        manager.advance(10 * StandInClock.SECONDS_PER_DAY);
        StandInFleet patrol = (StandInFleet) manager.fleets.get(0);
        // Thirty one-second advances give the patrol's buff script time to reach its members.
        for (int i = 0; i < 30; i++) patrol.advance(1f);
        assertFalse(patrol.fleetData.members.isEmpty());
        for (FleetMemberAPI member : patrol.fleetData.members) {
            StandInShipStats stats = (StandInShipStats) member.getStats();
            // Expected buff: a 1000 hull becomes 1200, each damage-taken multiplier drops to 0.8,
            // and each weapon type's damage goes from 100 to 120.
            assertEquals(1200f, stats.hullBonus.computeEffective(1000f), 0.01f);
            assertEquals(0.8f, stats.energyDamageTakenMult.getModifiedValue(), 1e-5f);
            assertEquals(0.8f, stats.highExplosiveDamageTakenMult.getModifiedValue(), 1e-5f);
            assertEquals(0.8f, stats.kineticDamageTakenMult.getModifiedValue(), 1e-5f);
            assertEquals(0.8f, stats.fragmentationDamageTakenMult.getModifiedValue(), 1e-5f);
            assertEquals(120f, stats.energyWeaponDamageMult.computeEffective(100f), 0.01f);
            assertEquals(120f, stats.missileWeaponDamageMult.computeEffective(100f), 0.01f);
            assertEquals(120f, stats.ballisticWeaponDamageMult.computeEffective(100f), 0.01f);
        }
    }
}
