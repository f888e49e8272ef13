/*
 * Tests the crystal blast of the AL_purpleDiamond hull mod in a combat engine that is advanced
 * frame by frame. An overload charges the ship while it is phased. A blast then restores armor,
 * clears flux and cuts flux capacity, and a growing shockwave hits enemies before a cooldown
 * follows. Other tests cover tiers raised by the blast count, the record a fleet member keeps, the
 * player's status line, the AL_BlastCountdown system and the tooltip. startCombat rebuilds the
 * engine and settings before each test, and the helpers enemy and blast set up targets and run
 * whole blast cycles.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import data.hullmods.AL_PurpleDiamond.CrystalBlastCampaignBuff;
import data.scripts.utils.AL.DataUtils;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInFleetMember;
import standin.game.StandInGame;
import standin.game.StandInMissile;
import standin.game.StandInShip;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class AL_PurpleDiamondTest {
    StandInCombatEngine engine;
    /**
     * One weapon object per test instance sits in the diamond's WS1 slot, and the tests read its
     * disabled flag to see whether a blast shut weapons down.
     */
    StandInWeapon gun = new StandInWeapon("gun", "WS1", WeaponType.ENERGY, 600f, false);

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        // The engine goes both into this field and into the global that the hull mod code reads,
        // so both act on the same engine.
        engine = StandInGame.combatEngine = new StandInCombatEngine();
        StandInGame.settings.addHull("test_diamond", ShipAPI.HullSize.CRUISER).systemId = "AL_BlastCountdown";
        StandInGame.settings.addVariant("test_diamond", "test_diamond", "AL_purpleDiamond").weapons.add(gun);
        // A million hitpoints keep targets alive through every blast, so an unchanged 1e6 shows a
        // ship was never hit.
        StandInGame.settings.addHull("test_target", ShipAPI.HullSize.CRUISER).hitpoints = 1e6f;
        StandInGame.settings.addVariant("test_target", "test_target");
    }

    StandInShip enemy(float x, float y) {
        StandInShip ship = engine.spawnShip("test_target");
        ship.owner = 1;
        ship.location.set(x, y);
        return ship;
    }

    /** The ship overloads, by flux past its capacity or, with its system on, above 90% flux, and its blast runs back to idle. */
    void blast(StandInShip ship, boolean systemOn) {
        if (systemOn) {
            ship.useSystem();
            engine.advanceSeconds(0.6f);
        }
        // 95% of capacity is above the system's 90% overload line, while without the system flux
        // must reach full capacity.
        ship.increaseFlux(ship.getMaxFlux() * (systemOn ? 0.95f : 1f), true);
        engine.advanceSeconds(7.6f);
    }

    @Test
    void anOverloadChargesPhasedThenBlastsRestoringArmorAndClearingFluxThenCoolsDown() {
        StandInShip ship = engine.spawnShip("test_diamond");
        // The checks below expect about 350 hull one second on, and 950 capacity after the blast
        // is a capacity of 1000 cut by 5%.
        engine.applyDamage(null, ship, 1000f, DamageType.ENERGY, false);
        ship.increaseFlux(1000f, true);
        engine.advanceSeconds(1f);
        assertTrue(ship.phased && ship.isOverloaded());
        assertEquals(100f + 250f, ship.hitpoints, 5f);
        // At 1.55 seconds the blast has fired: hull rose from about 350 to 475, armor is 25, the
        // overload has ended, flux is 0 and the gun is disabled.
        engine.advanceSeconds(0.55f);
        assertEquals(475f, ship.hitpoints, 5f);
        assertEquals(25f, ship.armor, 0.01f);
        assertFalse(ship.isOverloaded());
        assertEquals(0f, ship.flux);
        assertEquals(950f, ship.getMaxFlux(), 0.01f);
        assertTrue(gun.disabled);
        engine.advanceSeconds(1f);
        assertFalse(ship.phased);
        AL_PurpleDiamond.CrystalBlastData data = DataUtils.getData(AL_PurpleDiamond.CrystalBlastData.CREATOR, ship);
        // The cooldown is still running 7.35 seconds after the overload began and has ended by
        // 7.65.
        engine.advanceSeconds(4.8f);
        assertTrue(data.isCoolingDown());
        engine.advanceSeconds(0.3f);
        assertFalse(data.isCoolingDown());
    }

    @Test
    void theShockwaveGrowsAndHitsEachEnemyShipAndMissileOnce() {
        StandInShip ship = engine.spawnShip("test_diamond");
        ship.stats.dynamic.put("shield_pierced_mult", 2f);
        // Distances from the diamond at the origin: pierced is 1000 away but with a 450 radius its
        // edge is at 550, shielded is 450, far is 700, and friend is 300 but turned friendly.
        StandInShip pierced = enemy(1000f, 0f), shielded = enemy(0f, -450f), far = enemy(0f, 700f), friend = enemy(-300f, 0f);
        friend.owner = 0;
        pierced.collisionRadius = 450f;
        pierced.shield.raised = shielded.shield.raised = true;
        pierced.flux = pierced.hardFlux = 600f;
        StandInMissile missile = new StandInMissile(far, 0f, DamageType.ENERGY, 2000f);
        missile.location.set(300f, 0f);
        engine.projectiles.add(missile);
        ship.increaseFlux(1000f, true);
        // At 1.75 seconds the blast has fired, but the shockwave has not yet reached the shielded
        // ship or the missile.
        engine.advanceSeconds(1.75f);
        assertEquals(0f, shielded.flux);
        assertEquals(2000f, missile.hitpoints);
        engine.advanceSeconds(0.5f);
        // By 2.25 seconds the pierced ship took 750 EMP through its raised shield, and the
        // shielded one took about 500 as shield flux and no EMP. The missile lost about 500, while
        // the ship at 700 and the friendly one were untouched.
        assertEquals(3 * 250f, pierced.empTaken, 0.01f);
        assertEquals(0f, shielded.empTaken);
        assertEquals(500f, shielded.flux, 100f);
        assertEquals(1500f, missile.hitpoints, 100f);
        assertEquals(1e6f, far.hitpoints);
        assertEquals(1e6f, friend.hitpoints);
    }

    @Test
    void everySevenBlastsRaiseTheTierAndAnOverloadWithTheSystemOnCountsTwiceAtDoubleTier() {
        StandInShip ship = engine.spawnShip("test_diamond");
        StandInShip near = enemy(600f, 0f), far = enemy(750f, 0f);
        // Of eight plain blasts, the first seven hit near for 250 each and the eighth, after the
        // tier rose, hits for 373.75; far at 750 stays out of reach.
        for (int i = 0; i < 8; i++) blast(ship, false);
        assertEquals(7 * 250f + 373.75f, near.empTaken, 0.01f);
        assertEquals(0f, far.empTaken);
        // A blast with the system on hits far twice at 497.5, and its floating text, the ninth,
        // reads 10!, the count after 8 + 2 blasts.
        blast(ship, true);
        assertEquals(2 * 497.5f, far.empTaken, 0.01f);
        assertEquals("10!", engine.floatingTexts.get(8));
    }

    @Test
    void blastsOutsideSimulationsBuildTheMembersRecordAndItsLevels() {
        StandInFleetMember member = new StandInFleetMember(StandInGame.settings.variants.get("test_diamond"));
        StandInShip ship = engine.spawnShip(member);
        // Only the first blast, outside a simulation, goes on the member's record, which gives
        // voice level 1/49. Capacity ends at 975 × 0.975, and the gun is left enabled.
        blast(ship, false);
        engine.simulation = true;
        blast(ship, false);
        CrystalBlastCampaignBuff record = (CrystalBlastCampaignBuff) member.getBuff(CrystalBlastCampaignBuff.ID);
        assertEquals(1f / 49f, record.getVoiceLevel(), 1e-6f);
        assertEquals(975f * 0.975f, ship.getMaxFlux(), 0.01f);
        assertFalse(gun.disabled);

        engine.simulation = false;
        // This brings the record from 1 to 196, and advancing the member applies the campaign
        // effects, so peak CR duration becomes 350.
        for (int i = 1; i < 196; i++) record.increaseBlastTimes();
        member.advance(1f);
        assertEquals(350f, member.stats.peakCRDuration.computeEffective(0f));
        // An enemy 80 away takes EMP in whole multiples of 250 after the system alone runs for 3
        // seconds.
        StandInShip near = enemy(-80f, 0f);
        ship.useSystem();
        engine.advanceSeconds(3f);
        assertTrue(near.empTaken > 0f && near.empTaken % 250f == 0f);

        // 147 more blasts make 343 on the record, and a new ship from the member then shows 22! as
        // its third floating text, with 12 missiles in the engine.
        for (int i = 196; i < 343; i++) record.increaseBlastTimes();
        engine.removeEntity(ship);
        blast(engine.spawnShip(member), false);
        assertEquals("22!", engine.floatingTexts.get(2));
        assertEquals(12, engine.getMissiles().size());
    }

    @Test
    void thePlayersStatusShowsBlastsThenTheCooldownWhileTheSystemCannotBeUsed() {
        StandInShip ship = engine.playerShip = engine.spawnShip("test_diamond");
        // One frame posts the player's status under AL_crystalBlast_hp: level 0, no blasts and not
        // a debuff.
        engine.advance(1f / 60f);
        assertEquals(new StandInCombatEngine.Status("graphics/icons/hullsys/AL_crystalblast_ico.png", "Crystal blast, level 0", "Blasts: 0", false),
                engine.status.get("AL_crystalBlast_hp"));
        ship.increaseFlux(1000f, true);
        // 3.6 seconds after the overload the blast is cooling down, and the status becomes a
        // debuff with 4 seconds left.
        engine.advanceSeconds(3.6f);
        assertEquals(new StandInCombatEngine.Status("graphics/icons/hullsys/AL_crystalblast_ico.png", "Crystal blast, level 0", "Cooldown: 4s", true),
                engine.status.get("AL_crystalBlast_hp"));
        // Using the system during the cooldown leaves it off 4.1 seconds later, while after the
        // cooldown it turns on within a frame.
        ship.useSystem();
        engine.advanceSeconds(4.1f);
        assertFalse(ship.system.isActive());
        assertEquals("Blasts: 1", engine.status.get("AL_crystalBlast_hp").data());
        ship.useSystem();
        engine.advance(1f / 60f);
        assertTrue(ship.system.isActive());
    }

    @Test
    void blastCountdownSpeedsTheShipDoublesRateOfFireAndOverloadsAboveNinetyPercentFlux() {
        StandInShip ship = engine.spawnShip("test_diamond");
        ship.useSystem();
        // A quarter second in, energy rate of fire has reached about 1.5. At 0.75 seconds the full
        // effect holds: speed 100 × 3.31 + 77 = 408, acceleration 80 + 154 = 234, turn rate 30 ×
        // 2.54 = 76.2, and rate of fire is doubled.
        engine.advanceSeconds(0.25f);
        assertEquals(1.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.02f);
        engine.advanceSeconds(0.5f);
        assertEquals(100f * 3.31f + 77f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(80f + 154f, ship.stats.acceleration.getModifiedValue(), 0.01f);
        assertEquals(30f * 2.54f, ship.stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(2f, ship.stats.ballisticRoFMult.getModifiedValue());
        assertEquals(2f, ship.stats.missileRoFMult.getModifiedValue());
        // With 1000 capacity, 890 flux is below the 90% line and 910 is above it, so only the
        // second frame overloads.
        ship.flux = 890f;
        engine.advance(1f / 60f);
        assertFalse(ship.isOverloaded());
        ship.flux = 910f;
        engine.advance(1f / 60f);
        assertTrue(ship.isOverloaded());
        engine.advanceSeconds(6f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue());
    }

    @Test
    void theTooltipGivesTheBlastRulesTheCampaignEffectsAndTheMembersRecord() {
        StandInFleetMember member = new StandInFleetMember(StandInGame.settings.variants.get("test_diamond"));
        StandInShip ship = engine.spawnShip(member);
        for (int i = 0; i < 100; i++) CrystalBlastCampaignBuff.getInstance(member).increaseBlastTimes();
        String text = StandInGame.settings.hullMods.get("AL_purpleDiamond").tooltip(ShipAPI.HullSize.CRUISER, ship, false).text();
        for (String line : new String[]{"takes 1.5 seconds", "restores 25% of lost armor, down to 5%", "costs 5% of flux capacity",
                "cools down for 5 seconds, up to 10 seconds", "== Campaign effects ==", "Blasts on record: 100, level 2."}) {
            assertTrue(text.contains(line), line);
        }
        assertFalse(StandInGame.settings.hullMods.get("AL_purpleDiamond").tooltip(ShipAPI.HullSize.CRUISER, null, false).text().contains("on record:"));
    }
}
