/*
 * Stand-in game launcher: plays the game's part for the mod in the folder it is given. It loads
 * the mod's plugin from mod_info.json and calls onApplicationLoad, sets up a small sector in code,
 * starts a new game, loads it again, advances the campaign some days, fights a short battle and
 * prints what the mod did.
 */
package standin.game;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.utils.AL.advanced.MyBaseModPlugin;

import java.io.File;
import java.util.Map;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.TextureData;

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

        combat();
    }

    /** A short battle: a ship with some of the mod's hull mods fights on and takes hits. */
    public static void combat() {
        StandInCombatEngine engine = StandInGame.combatEngine = new StandInCombatEngine();
        StandInGame.settings.addHull("demo_cruiser", ShipAPI.HullSize.CRUISER);
        StandInGame.settings.addVariant("demo_variant", "demo_cruiser", "AL_awFrameWork", "Knight_beaspirits", "Knight_engravedDevotion");
        StandInShip ship = engine.playerShip = engine.spawnShip("demo_variant");
        engine.advanceSeconds(41f);
        System.out.printf("Combat, 41 s: hull %.0f/%.0f, kinetic damage taken x%.2f%n", ship.hitpoints,
                ship.getMaxHitpoints(), ship.stats.kineticDamageTakenMult.getModifiedValue());
        for (StandInCombatEngine.Status status : engine.status.values()) {
            System.out.println("  status: " + status.title() + ": " + status.data());
        }
        StandInDamage hit = engine.applyDamage(null, ship, 1500f, DamageType.KINETIC, false);
        System.out.printf("  a 1500 kinetic hit: %.0f to armor, %.0f to hull%n", hit.damageToArmor, hit.damageToHull);
        engine.advanceSeconds(3f);
        System.out.printf("  3 s later: hull %.0f, %d particles%n", ship.hitpoints, engine.particles.size());
    }

    /** The game's start: reads mod_info.json, creates the mod plugin and calls onApplicationLoad. */
    public static MyBaseModPlugin loadApplication(File modDir) {
        return loadApplication(modDir, new File(modDir, "stubs/ApproLight"));
    }

    public static MyBaseModPlugin loadApplication(File modDir, File baseModDir) {
        StandInGame.load(modDir, baseModDir);
        String pluginClass = StandInSettings.readJson(new File(modDir, "mod_info.json")).getString("modPlugin");
        try {
            modPlugin = (MyBaseModPlugin) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        modPlugin.onApplicationLoad();
        return modPlugin;
    }

    /** The sector the game would generate, in brief. */
    public static StandInSector createSector() {
        StandInSector sector = new StandInSector();
        for (String id : new String[]{"player", "neutral", "knight", "remnant", "approlight", "hegemony", "tritachyon"}) {
            sector.addFaction(id);
        }
        StandInStarSystem core = sector.addStarSystem(new StandInStarSystem("Imeatheus", 0, 0, "theme_core_populated"));
        core.addEntity(new StandInPlanet("imeatheus_star", "star_yellow", 500));
        StandInPlanet imeatheus = new StandInPlanet("AL_planet_imeatheus", "terran", 150);
        imeatheus.market = new StandInMarket("AL_market_imeatheus", "approlight");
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
        modPlugin.onGameLoad(false);
    }

    /** Advances the campaign frame by frame, ten frames a day. */
    public static void advanceDays(float days) {
        int frames = Math.round(days * 10);
        for (int i = 0; i < frames; i++) {
            StandInGame.sector.advance(StandInClock.SECONDS_PER_DAY / 10f);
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
