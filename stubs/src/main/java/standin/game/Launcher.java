/*
 * Stand-in game launcher: plays the game's part for the mod in the folder it is given. It loads
 * the mod's plugin from mod_info.json and calls onApplicationLoad, sets up a small sector in code,
 * starts a new game, loads it again, advances the campaign some days, sets up the KnightDev mission
 * and fights its battle for some seconds, and prints what the mod did.
 */
package standin.game;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.combat.DamageType;

import data.scripts.utils.AL.advanced.MyBaseModPlugin;

import com.fs.starfarer.api.mission.FleetSide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.TextureData;
import org.lazywizard.lazylib.MathUtils;

public class Launcher {
    public static MyBaseModPlugin modPlugin;

    public static void main(String[] args) {
        File modDir = new File(args.length > 0 ? args[0] : ".");
        loadApplication(modDir);
        System.out.println("Application loaded: ApproLight " + version() + ", light rows " + LightData.rows.size()
                + ", texture rows " + TextureData.rows.size());

        newGame(createSector());
        System.out.println("New game started.");
        report();

        loadGame();
        System.out.println("Game loaded again.");
        advanceDays(30);
        System.out.println("30 campaign days later:");
        report();
        advanceDays(700);
        System.out.println("Two years in:");
        reportArrival();

        fitMissionShips();
        StandInMission mission = StandInMission.load("KnightDev");
        System.out.println("Mission KnightDev: " + mission.taglines + ", briefing " + mission.briefing);
        System.out.println("  player side " + mission.fleets.get(FleetSide.PLAYER) + ", enemy side " + mission.fleets.get(FleetSide.ENEMY));
        System.out.println("  map " + Arrays.toString(mission.map) + ", " + mission.nebulae.size() + " nebulae, objectives " + mission.objectives);

        combat(mission);
    }

    /** Each Knight hull's empty variant, as the game makes one for every hull, fitted in code with some of the mod's hull mods, systems and weapons. */
    private static void fitMissionShips() {
        StandInGame.settings.addHull("Knight_holyGrail", ShipAPI.HullSize.CRUISER);
        fit("Knight_Crusader", "AL_LoongSwing", "WS0", "AL_overloadcannon").hullMods.addAll(List.of("AL_awFrameWork", "Knight_beaspirits", "Knight_engravedDevotion", "AL_purpleDiamond"));
        fit("Knight_Paladin", null);
        fit("Knight_holyGrail", null, "ARM0", "Knight_animationholygrail", "ARM1", "Knight_animationholygrail");
        fit("Knight_Lancer", "AL_LoongSwing", "WS0", "AL_chaosdisruptor");
        fit("Knight_Squire", null, "WS0", "AL_subspace_detonation_unit", "WS1", "AL_subspace_detonation_group");
    }

    private static StandInVariant fit(String hullId, String systemId, String... slotsAndWeapons) {
        StandInGame.settings.hulls.get(hullId).systemId = systemId;
        StandInVariant variant = StandInGame.settings.addVariant(hullId + "_Hull", hullId);
        for (int i = 0; i < slotsAndWeapons.length; i += 2) variant.weaponIds.put(slotsAndWeapons[i], slotsAndWeapons[i + 1]);
        return variant;
    }

    /**
     * The mission's battle: each side's ships as it lists them, the first the player's, each facing
     * its mirror image 250 away; all use their systems and fire ahead at once. Shots do not fly, so the
     * flagship's shot is put on the enemy flagship; later a kinetic hit and flux past capacity reach
     * the flagship.
     */
    public static void combat(StandInMission mission) {
        StandInCombatEngine engine = StandInGame.combatEngine = new StandInCombatEngine();
        engine.mission = true;
        List<StandInShip> ours = new ArrayList<>(), theirs = new ArrayList<>();
        for (FleetSide side : FleetSide.values()) {
            List<StandInShip> ships = side == FleetSide.PLAYER ? ours : theirs;
            for (String id : mission.fleets.get(side)) {
                StandInShip ship = engine.spawnShip(id);
                ship.owner = side.ordinal();
                ship.location.set(ships.size() * 1000f, ship.owner * 250f);
                ship.facing = 90f + ship.owner * 180f;
                ships.add(ship);
            }
        }
        for (int i = 0; i < ours.size(); i++) {
            ours.get(i).shipTarget = theirs.get(i);
            theirs.get(i).shipTarget = ours.get(i);
        }
        StandInShip flagship = engine.playerShip = ours.get(0);
        for (StandInShip ship : engine.ships) {
            ship.useSystem();
            for (StandInWeapon weapon : ship.weapons) {
                weapon.currAngle = ship.facing;
                weapon.fire();
            }
        }
        engine.advanceSeconds(2f);
        System.out.printf("Battle KnightDev on the stand-in combat, ships %s a side, combat plugins %s%n", mission.fleets.get(FleetSide.PLAYER).size(),
                engine.plugins.stream().map(plugin -> plugin.getClass().getSimpleName()).toList());
        System.out.printf("  2 s: %s used, ship time x%.2f, battle time x%.2f, top speed %.0f of %.0f, recoil %.2f; its AL_overloadcannon shot, put on the enemy flagship: %.0f to hull%n",
                flagship.system.id, flagship.stats.timeMult.getModifiedValue(), engine.timeMult.getModifiedValue(), flagship.stats.maxSpeed.getModifiedValue(),
                flagship.hull.maxSpeed, flagship.velocity.length(), fired(engine, flagship, "AL_overloadcannon_shot").get(0).hit(theirs.get(0), theirs.get(0).location, false).damageToHull);
        StandInShip lancer = ours.get(3);
        List<StandInProjectile> splits = fired(engine, lancer, "AL_chaosdisruptor_split_ying");
        System.out.printf("  %s's ying missile split into %d, facing %s, aimed at enemy %s%n", lancer.variant.id, splits.size(),
                splits.stream().map(p -> Math.round(p.facing)).toList(), ((StandInShip) ((StandInMissile) splits.get(0)).ai.target).variant.id);
        engine.advanceSeconds(18f);
        StandInDamage hit = engine.applyDamage(null, flagship, 1500f, DamageType.KINETIC, false);
        engine.advanceSeconds(3f);
        System.out.printf("  23 s: flagship kinetic damage taken x%.2f; a 1500 kinetic hit: %.0f to armor, %.0f to hull, hull %.0f 3 s later, %d particles%n",
                flagship.stats.kineticDamageTakenMult.getModifiedValue(), hit.damageToArmor, hit.damageToHull, flagship.hitpoints, engine.particles.size());
        StandInShip squire = ours.get(4), grail = ours.get(2);
        System.out.printf("  %s's subspace launcher: %d mines, flux %.0f of %.0f (%.0f hard); enemy %s hull %.0f%n", squire.variant.id,
                engine.arcs.stream().filter(arc -> MathUtils.getDistance(arc.from(), squire.location) <= squire.collisionRadius).count(),
                squire.flux, squire.getMaxFlux(), squire.hardFlux, theirs.get(4).variant.id, theirs.get(4).hitpoints);
        System.out.printf("  %s's arms at %.0f and %.0f, facing %.0f%n", grail.variant.id, grail.weapons.get(0).currAngle, grail.weapons.get(1).currAngle, grail.facing);
        flagship.increaseFlux(flagship.getMaxFlux(), true);
        engine.advanceSeconds(3.6f);
        System.out.println("  flagship flux past capacity, 3.6 s later: HUD bars " + engine.hudBars.stream().map(bar -> bar.text() + " " + Math.round(bar.fill() * 100f) + "%").toList()
                + ", status " + engine.status.values().stream().map(status -> status.title() + ": " + status.data()).toList());
    }

    /** The projectiles of the spec in the battle that the ship fired. */
    private static List<StandInProjectile> fired(StandInCombatEngine engine, StandInShip source, String specId) {
        return engine.projectiles.stream().filter(projectile -> projectile.source == source && projectile.getProjectileSpecId().equals(specId)).toList();
    }

    /** The game's start: reads mod_info.json, creates the mod plugin and calls onApplicationLoad. */
    public static MyBaseModPlugin loadApplication(File modDir) {
        return loadApplication(modDir, new File(modDir, "stubs/ApproLight"));
    }

    public static MyBaseModPlugin loadApplication(File modDir, File baseModDir) {
        StandInGame.load(modDir, baseModDir);
        String pluginClass = StandInSettings.readJson(new File(modDir, "mod_info.json")).getString("modPlugin");
        modPlugin = (MyBaseModPlugin) StandInShipSystem.create(pluginClass);
        modPlugin.onApplicationLoad();
        return modPlugin;
    }

    /** The hulls and variants the game would load, in brief. */
    public static void addShips(StandInSettings settings) {
        settings.addHull("remnant_station2", ShipAPI.HullSize.CAPITAL_SHIP).station = true;
        settings.addVariant("remnant_station2_Standard", "remnant_station2");
        String[][] knights = {{"Knight_Squire", "FRIGATE", "5"}, {"Knight_Lancer", "DESTROYER", "10"},
                {"Knight_Paladin", "CRUISER", "18"}, {"Knight_Crusader", "CAPITAL_SHIP", "30"}};
        for (String[] k : knights) {
            settings.addHull(k[0], ShipAPI.HullSize.valueOf(k[1])).fleetPoints = Float.parseFloat(k[2]);
            settings.addVariant(k[0] + "_Standard", k[0]);
        }
        settings.addVariant("Knight_Paladin_Assault", "Knight_Paladin");
        settings.addHull("Knight_Drone", ShipAPI.HullSize.FRIGATE);
        settings.addVariant("Knight_Drone_wing", "Knight_Drone");
        settings.wings.put("Knight_Drone_wing", new StandInWing.Spec("Knight_Drone_wing", 4, false));
        settings.addHull("Knight_Apostle", ShipAPI.HullSize.CAPITAL_SHIP);
        settings.addVariant("Knight_Apostle_boss", "Knight_Apostle");
        settings.addHull("wolf", ShipAPI.HullSize.FRIGATE).fleetPoints = 5f;
        settings.addVariant("wolf_Assault", "wolf");
    }

    /** The sector the game would generate, in brief. */
    public static StandInSector createSector() {
        addShips(StandInGame.settings);
        StandInSector sector = new StandInSector();
        for (String id : new String[]{"player", "neutral", "knight", "remnant", "approlight", "hegemony", "tritachyon"}) {
            sector.addFaction(id);
        }
        for (String hull : new String[]{"Knight_Squire", "Knight_Lancer", "Knight_Paladin", "Knight_Crusader"}) {
            sector.factions.get("knight").knownVariants.add(hull + "_Standard");
        }
        sector.factions.get("knight").knownVariants.add("wolf_Assault");
        StandInStarSystem core = sector.addStarSystem(new StandInStarSystem("Imeatheus", 0, 0, "theme_core_populated"));
        core.addEntity(new StandInPlanet("imeatheus_star", "star_yellow", 500));
        StandInPlanet imeatheus = new StandInPlanet("AL_planet_imeatheus", "terran", 150);
        imeatheus.market = new StandInMarket();
        imeatheus.surveyed = true;
        core.addEntity(imeatheus);

        StandInStarSystem abyss = sector.addStarSystem(new StandInStarSystem("Abyss", 8000, 2000, "theme_misc"));
        abyss.addEntity(new StandInPlanet("abyss_hole", "black_hole", 400));
        abyss.addEntity(new StandInPlanet("abyss_rock", "barren", 80));

        StandInStarSystem ruins = sector.addStarSystem(new StandInStarSystem("Relic", -6000, 4000, "theme_ruins"));
        ruins.addEntity(new StandInPlanet("relic_star", "star_red_dwarf", 300));

        StandInStarSystem pulsar = sector.addStarSystem(new StandInStarSystem("Beacon", 3000, -7000, "theme_misc"));
        pulsar.addEntity(new StandInPlanet("beacon_star", "star_neutron", 100));
        return sector;
    }

    /** A new game: onNewGame, onNewGameAfterProcGen and onGameLoad(true). */
    public static void newGame(StandInSector sector) {
        StandInGame.sector = sector;
        modPlugin.onNewGame();
        modPlugin.onNewGameAfterProcGen();
        modPlugin.onGameLoad(true);
    }

    /** Loading a save: onGameLoad(false). */
    public static void loadGame() {
        // Only onGameLoad(false) is called, on the same sector still in memory; unlike the game,
        // nothing is saved or read back from a save, and beforeGameSave and afterGameSave are
        // never called, so state that a real save would drop or rebuild stays as it was.
        modPlugin.onGameLoad(false);
    }

    /** Advances the campaign frame by frame, ten frames a day. */
    public static void advanceDays(float days) {
        int frames = Math.round(days * 10);
        for (int i = 0; i < frames; i++) {
            StandInGame.sector.advance(StandInClock.SECONDS_PER_DAY / 10f);
        }
    }

    private static void reportArrival() {
        StandInSector sector = StandInGame.sector;
        for (IntelInfoPlugin intel : sector.intel) {
            BaseIntelPlugin item = (BaseIntelPlugin) intel;
            StandInTooltip entry = new StandInTooltip(), info = new StandInTooltip();
            item.createIntelInfo(entry, IntelInfoPlugin.ListInfoMode.INTEL);
            item.createSmallDescription(info, 400, 400);
            StandInEntity location = (StandInEntity) item.getMapLocation(null);
            System.out.println("  intel list entry" + (item.isImportant() ? " (important)" : "") + ", icon " + item.getIcon() + ": " + String.join(" / ", entry.lines));
            System.out.println("  intel description: " + item.getSmallDescriptionTitle() + " / " + String.join(" / ", info.lines));
            System.out.println("  intel map location: " + location.id + " at " + location.loc);
        }
        for (StandInStarSystem system : sector.systems) {
            for (SectorEntityToken entity : system.entities) {
                if (!(entity instanceof StandInFleet)) continue;
                StandInFleet fleet = (StandInFleet) entity;
                int enhanced = 0;
                for (FleetMemberAPI member : fleet.fleetData.members) {
                    if (member.getVariant().hasHullMod("Knight_arrivalEnhance")) enhanced++;
                }
                System.out.println("  " + fleet.factionId + " " + fleet.fleetType + " in " + system.name + ": "
                        + fleet.fleetData.members.size() + " ships, " + enhanced + " with Knight_arrivalEnhance");
            }
        }
    }

    private static String version() {
        var v = StandInGame.settings.getModManager().getModSpec("ApproLight").getVersionInfo();
        return v.getMajor() + "." + v.getMinor() + "." + v.getPatch();
    }

    private static void report() {
        StandInSector sector = StandInGame.sector;
        StandInFaction knight = sector.factions.get("knight");
        for (Map.Entry<String, RepLevel> e : knight.relationships.entrySet()) {
            System.out.println("  knight towards " + e.getKey() + ": " + e.getValue());
        }
        for (StandInStarSystem system : sector.systems) {
            for (SectorEntityToken entity : system.entities) {
                StandInEntity e = (StandInEntity) entity;
                if ("wreck".equals(e.type)) {
                    System.out.printf("  wreck in %s orbiting %s at angle %.0f, radius %.0f, %.0f days%n",
                            system.name, ((StandInEntity) e.orbitFocus).id, e.orbitAngle, e.orbitRadius, e.orbitDays);
                }
            }
        }
        for (EveryFrameScript script : sector.scripts) {
            System.out.println("  sector script: " + script.getClass().getSimpleName());
        }
        System.out.println("  campaign plugins: " + sector.campaignPlugins.keySet());
        for (ImportantPeopleAPI.PersonDataAPI data : sector.importantPeople.people.values()) {
            StandInPerson p = (StandInPerson) data.getPerson();
            System.out.println("  contact " + p.id + ": " + p.getNameString() + " of " + p.factionId + ", portrait " + p.portraitSprite);
        }
    }
}
