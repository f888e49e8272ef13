/*
 * Exercises the mod plugin's hooks through Launcher. Application load covers the base-mod version
 * gate and the light data files, new game covers faction relations and procgen wrecks, game load
 * covers script, plugin and contact registration, and one combat test covers ship setup. Most
 * tests call loadApplication, createSector and newGame in that order, because sector contents are
 * checked only after newGame. wrecks() is shared by the procgen tests to collect wreck entities
 * from every system.
 */
package data.scripts;

import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;

import data.scripts.campaign.Knight_ArrivalManager;
import data.scripts.campaign.everyframe.Knight_NoFallKnightManager;
import data.scripts.weapons.ai.AL_NoAutoFireAI;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.TextureData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInEntity;
import standin.game.StandInFaction;
import standin.game.StandInGame;
import standin.game.StandInMarket;
import standin.game.StandInPerson;
import standin.game.StandInPlanet;
import standin.game.StandInSector;
import standin.game.StandInShip;
import standin.game.StandInStarSystem;
import standin.game.StandInVariant;

import static org.junit.jupiter.api.Assertions.*;

class ApproLightPlusModPluginTest {
    static final File MOD = new File(".");

    /**
     * Writes a minimal mod_info.json with the ApproLight id and the given version parts as
     * strings. It overwrites the same file each time, so one temp dir can serve several versions
     * in a row.
     */
    static File baseMod(Path dir, String major, String minor, String patch) throws Exception {
        Files.writeString(dir.resolve("mod_info.json"), "{\"id\":\"ApproLight\",\"version\":{\"major\":\"" + major
                + "\",\"minor\":\"" + minor + "\",\"patch\":\"" + patch + "\"}}");
        return dir.toFile();
    }

    @Test
    void applicationLoadGoesOnFromBaseMod110AndStopsBelow(@TempDir Path dir) throws Exception {
        Launcher.loadApplication(MOD, baseMod(dir, "1", "1", "0"));
        Launcher.loadApplication(MOD, baseMod(dir, "2", "0", "0"));
        // 1.0.9 is below 1.1.0, so loading throws. 2.0.0 passed on the line before, which shows
        // the gate compares versions rather than requiring an exact match.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Launcher.loadApplication(MOD, baseMod(dir, "1", "0", "9")));
        // The message is the ALP_modChecker version_exception template filled with the required
        // version 1, 1, 0.
        assertEquals(String.format(StandInGame.settings.getString("ALP_modChecker", "version_exception"), 1, 1, 0), e.getMessage());
        assertTrue(e.getMessage().contains("1.1.0"));
    }

    @Test
    void applicationLoadReadsBothLightFiles() {
        // These row lists are static and outlive each test, so they are cleared first to count
        // only the rows this load adds.
        LightData.rows.clear();
        TextureData.rows.clear();
        Launcher.loadApplication(MOD);
        assertEquals(1, LightData.rows.size());
        assertEquals(1, TextureData.rows.size());
    }

    @Test
    void newGameMakesKnightsHostileToPlayerAndInhospitableToOthers() {
        Launcher.loadApplication(MOD);
        StandInSector sector = Launcher.createSector();
        Launcher.newGame(sector);
        StandInFaction knight = sector.factions.get("knight");
        assertEquals(RepLevel.HOSTILE, knight.relationships.get("player"));
        // The neutral relation stays unset, while each listed faction is set to INHOSPITABLE.
        assertNull(knight.relationships.get("neutral"));
        for (String id : new String[]{"remnant", "approlight", "hegemony", "tritachyon"}) {
            assertEquals(RepLevel.INHOSPITABLE, knight.relationships.get(id), id);
        }
    }

    /**
     * Scans every entity of every system and keeps those whose type is "wreck". The cast expects
     * each system entity to be a StandInEntity.
     */
    static List<StandInEntity> wrecks(StandInSector sector) {
        List<StandInEntity> wrecks = new ArrayList<>();
        for (StandInStarSystem system : sector.systems) {
            for (SectorEntityToken entity : system.entities) {
                if ("wreck".equals(((StandInEntity) entity).type)) wrecks.add((StandInEntity) entity);
            }
        }
        return wrecks;
    }

    @Test
    void afterProcGenThreeMasterWrecksOrbitTheUnsurveyedBlackHole() {
        Launcher.loadApplication(MOD);
        StandInSector sector = Launcher.createSector();
        Launcher.newGame(sector);
        List<StandInEntity> wrecks = wrecks(sector);
        // Exactly three wrecks exist, and each must share the black hole's location, orbit at its
        // radius with a 30 day period, and sit 120 degrees from the previous one. For example, a
        // first angle of 350 gives 350, 110 and 230.
        assertEquals(3, wrecks.size());
        float firstAngle = wrecks.get(0).orbitAngle;
        for (int i = 0; i < 3; i++) {
            StandInEntity wreck = wrecks.get(i);
            StandInPlanet hole = (StandInPlanet) wreck.orbitFocus;
            assertTrue(hole.isBlackHole());
            assertSame(hole.location, wreck.location);
            assertEquals(hole.radius, wreck.orbitRadius);
            assertEquals(30f, wreck.orbitDays);
            assertEquals((firstAngle + i * 120f) % 360f, wreck.orbitAngle, 0.01f);
            assertEquals("neutral", wreck.factionId);
            assertTrue(wreck.discoverable);
            DerelictShipEntityPlugin.DerelictShipData data = (DerelictShipEntityPlugin.DerelictShipData) wreck.customPluginParams;
            assertEquals("AL_master_Standard", data.ship.variantId);
            assertEquals(ShipRecoverySpecial.ShipCondition.BATTERED, data.ship.condition);
        }
    }

    @Test
    void noWreckWhenTheBlackHoleIsSurveyedOrPopulated() {
        Launcher.loadApplication(MOD);
        StandInSector surveyed = Launcher.createSector();
        ((StandInPlanet) surveyed.systems.get(1).entities.get(1)).surveyed = true;
        Launcher.newGame(surveyed);
        assertTrue(wrecks(surveyed).isEmpty());

        StandInSector populated = Launcher.createSector();
        // A fresh sector is used, and the core-populated theme tag alone must also block the
        // wrecks.
        populated.systems.get(1).tags.add("theme_core_populated");
        Launcher.newGame(populated);
        assertTrue(wrecks(populated).isEmpty());
    }

    @Test
    void everyLoadKeepsOneOfEachManagerThePluginAndTheContact() {
        Launcher.loadApplication(MOD);
        StandInSector sector = Launcher.createSector();
        Launcher.newGame(sector);
        Knight_NoFallKnightManager manager = Knight_NoFallKnightManager.getInstance();
        StandInPerson contact = (StandInPerson) sector.importantPeople.getData("AL_ip_elan_vorst").getPerson();
        // The portrait is changed before reload so the last assertion can show that loading resets
        // it on the same person object.
        contact.setPortraitSprite("changed.png");

        // Loading after newGame must not duplicate the managers, the campaign plugin or the
        // contact that are already registered.
        Launcher.loadGame();

        // Exactly two scripts remain: one Knight_ArrivalManager and the existing
        // Knight_NoFallKnightManager, which is also the instance getInstance returns.
        assertEquals(2, sector.scripts.size());
        assertEquals(1, sector.scripts.stream().filter(s -> s instanceof Knight_ArrivalManager).count());
        assertSame(manager, sector.scripts.stream().filter(s -> s instanceof Knight_NoFallKnightManager).findFirst().get());
        assertSame(manager, Knight_NoFallKnightManager.getInstance());
        assertEquals(List.of("Knight_campaignPlugin"), new ArrayList<>(sector.campaignPlugins.keySet()));
        assertEquals(1, sector.importantPeople.people.size());
        assertSame(contact, sector.importantPeople.getData("AL_ip_elan_vorst").getPerson());
        assertEquals("Elan Vorst", contact.getNameString());
        assertEquals("approlight", contact.factionId);
        // The contact holds a single checkout reason, "sponsor", after the reload.
        assertEquals(List.of("sponsor"), sector.importantPeople.people.get("AL_ip_elan_vorst").checkedOutFor);
        StandInMarket market = (StandInMarket) sector.getEntityById("AL_planet_imeatheus").getMarket();
        assertEquals(List.of(contact), market.people);
        assertEquals("graphics/portraits/credits/portrait_elan_vorst.png", contact.getPortraitSprite());
    }

    @Test
    void subspaceDetonationWeaponsNeverAutofire() {
        Launcher.loadApplication(MOD);
        StandInCombatEngine engine = StandInGame.combatEngine = new StandInCombatEngine();
        // A frigate hull with a variant of the same id. WS0 gets the subspace unit, and WS1 gets
        // an unrelated cannon as the comparison.
        StandInGame.settings.addHull("test_squire", ShipAPI.HullSize.FRIGATE);
        StandInVariant variant = StandInGame.settings.addVariant("test_squire", "test_squire");
        variant.weaponIds.put("WS0", "AL_subspace_detonation_unit");
        variant.weaponIds.put("WS1", "AL_overloadcannon");
        StandInShip ship = engine.spawnShip("test_squire");
        // One second of combat lets the plugin set up each ship before the weapons are inspected.
        engine.advanceSeconds(1f);
        assertTrue(ship.weapons.get(0).autofireAI instanceof AL_NoAutoFireAI);
        // The unit never fires under its replacement AI, while the cannon keeps a null autofire
        // AI.
        assertFalse(ship.weapons.get(0).firing);
        assertNull(ship.weapons.get(1).autofireAI);
    }
}
