/*
 * Tests ship systems by id. Each test spawns cruisers whose hull carries one system, uses the
 * system, advances the engine, and compares stat values, engine time flow, status lines and
 * visuals during and after the effect. Several tests also check a system's AI: they set ship
 * flags, flux, targets and nearby ships, then watch whether the AI turns the system on. Ships in
 * one test share the engine, so each AI check sees every ship spawned before it. The handling
 * check assumes base values of 80 acceleration, 60 deceleration, 30 turn rate and 40 turn
 * acceleration, and the speed checks assume a base top speed of 100.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.combat.WeaponAPI.AIHints;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.State;

import data.scripts.plugins.MagicTrailPlugin;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInMissile;
import standin.game.StandInProjectile;
import standin.game.StandInShip;
import standin.game.StandInShipStats;
import standin.game.StandInVariant;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class ShipSystemsTest {
    StandInCombatEngine engine;

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        engine = StandInGame.combatEngine = new StandInCombatEngine();
    }

    /** A ship of a cruiser hull with that system, on that side, at x. */
    StandInShip ship(String systemId, int owner, float x) {
        // Hull and variant ids come from the system id, so a second ship with the same system
        // registers the same ids again.
        StandInGame.settings.addHull("test_" + systemId, ShipAPI.HullSize.CRUISER).systemId = systemId;
        StandInGame.settings.addVariant("test_" + systemId, "test_" + systemId);
        StandInShip ship = engine.spawnShip("test_" + systemId);
        ship.owner = owner;
        // Only x is set; y stays as spawned.
        ship.location.x = x;
        return ship;
    }

    StandInShip playerShip(String systemId) {
        // Marks the ship as the engine's player ship; the status-line checks below are all made on
        // such ships.
        return engine.playerShip = ship(systemId, 0, 0f);
    }

    /** The ship uses its system, and the battle runs on for that many seconds. */
    void use(StandInShip ship, float seconds) {
        ship.useSystem();
        engine.advanceSeconds(seconds);
    }

    List<String> statusLines() {
        // The status texts currently shown, in the order the engine holds them.
        return engine.status.values().stream().map(StandInCombatEngine.Status::data).toList();
    }

    static void assertHandling(StandInShipStats stats, float percent) {
        // All four values scale by the same percent; for 30 they become 104, 78, 39 and 52.
        assertEquals(80f * (1f + percent / 100f), stats.acceleration.getModifiedValue(), 0.01f);
        assertEquals(60f * (1f + percent / 100f), stats.deceleration.getModifiedValue(), 0.01f);
        assertEquals(30f * (1f + percent / 100f), stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(40f * (1f + percent / 100f), stats.turnAcceleration.getModifiedValue(), 0.01f);
    }

    @Test
    void loongSwingSpeedsUpThePlayerShipAndSlowsTheWorld() {
        StandInShip ship = playerShip("AL_LoongSwing");
        use(ship, 2f);
        // Two seconds in, the ship runs at 1.5 times time while the engine runs at 1 / 1.5.
        assertEquals(1.5f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f / 1.5f, engine.timeMult.getModifiedValue(), 0.001f);
        // Top speed 100 becomes 120, handling gains 30%, and one layered plugin is added.
        assertEquals(120f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 30f);
        assertEquals(List.of("Time flow x1.50"), statusLines());
        assertEquals(1f, ship.jitterIntensity, 0.001f);
        assertEquals(1, engine.layeredPlugins.size());

        // Seven more seconds end the system, restoring every value and removing the status line.
        engine.advanceSeconds(7f);
        assertEquals(1f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f, engine.timeMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.0001f);
        assertTrue(statusLines().isEmpty());
    }

    @Test
    void evilStrikeModeSpeedsShipAndModulesForShieldDamageAndItsAiTogglesByFlux() {
        StandInGame.settings.addHull("test_module", ShipAPI.HullSize.FRIGATE);
        StandInGame.settings.addVariant("test_module", "test_module");
        StandInGame.settings.addHull("test_evil", ShipAPI.HullSize.CRUISER).systemId = "AL_EvilStrikeMode";
        // The variant carries a frigate module, so the system's effect on child modules can be
        // checked.
        StandInGame.settings.addVariant("test_evil", "test_evil").modules.add("test_module");
        StandInShip ship = engine.playerShip = engine.spawnShip("test_evil");
        StandInShip module = ship.childModules.get(0);
        use(ship, 1f);
        assertEquals(200f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 100f);
        // Speed and handling double, and the module's ballistic and energy rate of fire rise by
        // 25%, as does the ship's energy rate.
        assertEquals(1.25f, module.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, module.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        // A 100 shield hit deals 120.
        assertEquals(120f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, true).damageToShields, 0.01f);
        assertEquals(List.of("Top speed +100%", "Handling +100%", "Ballistic and energy rate of fire +25%", "Shield damage taken +20%"), statusLines());
        // The system stays on through 20 seconds, and a second use turns it off.
        engine.advanceSeconds(20f);
        assertTrue(ship.system.isActive());
        use(ship, 1f);
        assertEquals(1f, module.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);

        StandInShip ai = ship("AL_EvilStrikeMode", 0, 0f);
        // The AI ship gets a 600-range ballistic gun, with an enemy 500 away.
        ai.variant.weapons.add(new StandInWeapon("gun", "WS1", WeaponType.BALLISTIC, 600f, false));
        ship("AL_EvilStrikeMode", 1, 500f);
        // At 500 flux with only a maneuver target, the AI leaves the system off; adding PURSUING
        // turns it on.
        ai.flux = 500f;
        ai.aiFlags.setFlag(AIFlags.MANEUVER_TARGET, null);
        engine.advanceSeconds(2f);
        assertFalse(ai.system.isActive());
        ai.aiFlags.setFlag(AIFlags.PURSUING, null);
        engine.advanceSeconds(1f);
        assertTrue(ai.system.isActive());
        // At 800 flux, after two seconds, it stays off on every frame of the next second even
        // while pursuing.
        ai.flux = 800f;
        engine.advanceSeconds(2f);
        for (int i = 0; i < 60; i++) {
            engine.advance(1f / 60f);
            assertFalse(ai.system.isActive(), "pursuing above 70% flux");
        }
        ai.aiFlags.unsetFlag(AIFlags.PURSUING);
        // With PURSUING gone and flux at 300 it is on again, with the maneuver-target flag still
        // set.
        ai.flux = 300f;
        engine.advanceSeconds(2f);
        assertTrue(ai.system.isActive());
    }

    @Test
    void overFlowLightRaisesRateOfFireByLevelAndCutsFluxCost() {
        StandInShip ship = playerShip("AL_OverFlowLight");
        use(ship, 0.25f);
        // A quarter second in, the level is about half: 1 + 1.5 × 0.5 = 1.75. At full level the
        // rate is 2.5.
        assertEquals(1.75f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.03f);
        engine.advanceSeconds(0.5f);
        assertEquals(2.5f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(2.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        // Missile rate of fire stays at 1, but all three weapon flux costs drop by 40%, from 100
        // to 60.
        assertEquals(1f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
        assertEquals(60f, ship.stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(60f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(60f, ship.stats.missileWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(List.of("Rate of fire + 150%", "Weapon flux cost -40%"), statusLines());
        engine.advanceSeconds(7f);
        // Seven seconds later rate of fire and flux cost are back to base.
        assertEquals(1f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
    }

    @Test
    void plagueExpulsionDoublesSpeedAndRateOfFireAtHalfFluxCost() {
        StandInShip ship = playerShip("AL_PlagueExpulsion");
        use(ship, 2f);
        StandInShipStats stats = ship.stats;
        // Top speed doubles to 200; acceleration reaches 200 and turn acceleration 100 (each
        // +150%); deceleration 105 and turn rate 52.5 are +75%, the figure the status line gives.
        assertEquals(200f, stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(200f, stats.acceleration.getModifiedValue(), 0.01f);
        assertEquals(105f, stats.deceleration.getModifiedValue(), 0.01f);
        assertEquals(52.5f, stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(100f, stats.turnAcceleration.getModifiedValue(), 0.01f);
        assertEquals(1.5f, stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.5f, stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        // Ballistic and energy flux costs halve, from 100 to 50.
        assertEquals(50f, stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(50f, stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(List.of("Ballistic and energy rate of fire +50%", "Weapon flux cost -50%", "Handling +75%", "Top speed +100%"), statusLines());
        // Engines are extended by 4 and tinted, one sprite is added, and afterimages are drawn.
        assertEquals(4f, ship.engineController.extendLength, 0.001f);
        assertEquals(new Color(255, 100, 100, 200), ship.engineController.color);
        assertEquals(1, engine.sprites.size());
        assertTrue(ship.afterimages > 0);

        engine.advanceSeconds(5f);
        assertEquals(100f, stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(stats, 0f);
        assertEquals(1f, stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        // Five seconds later the engines have no extension and no colour.
        assertEquals(0f, ship.engineController.extendLength, 0.001f);
        assertNull(ship.engineController.color);
        engine.advanceSeconds(10f);
        // A later use adds a second sprite, so each activation adds its own.
        use(ship, 1f);
        assertEquals(2, engine.sprites.size());
    }

    @Test
    void nhpDriveDashesUnseenThroughShipsAndComesBack() {
        StandInShip ship = playerShip("AL_NHPDrive");
        use(ship, 1f);
        // Speed triples to 300, while the ship has collision class NONE and alpha 0.4.
        assertEquals(300f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        assertEquals(0.4f, ship.extraAlphaMult, 0.001f);
        assertFalse(engine.particles.isEmpty());
        engine.advanceSeconds(2f);
        // Two seconds on, collisions, alpha, speed and acceleration are all back.
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
        assertEquals(1f, ship.extraAlphaMult, 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(80f, ship.stats.acceleration.getModifiedValue(), 0.01f);
    }

    @Test
    void fluxCompressConductorTradesFireForShieldsAndItsAiLeavesItOff() {
        StandInShip ship = ship("AL_FluxCompressConductor", 0, 0f);
        ship("AL_FluxCompressConductor", 1, 200f);
        // With an enemy 200 away, the AI never turns the system on in 20 seconds.
        engine.advanceSeconds(20f);
        assertFalse(ship.system.isActive());

        use(ship, 2f);
        // While on, every rate of fire is 0.25 and 100 shield damage becomes 25; speed and
        // handling gain 25%.
        assertEquals(0.25f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.25f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.25f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
        assertEquals(25f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, true).damageToShields, 0.01f);
        assertEquals(125f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 25f);
        assertFalse(engine.sprites.isEmpty());
        // Nine seconds later rate of fire and shield damage taken are back to 1.
        engine.advanceSeconds(9f);
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.shieldDamageTakenMult.getModifiedValue(), 0.001f);
    }

    @Test
    void eclipseModeTogglesAndItsAiSwitchesByRangeAndFlux() {
        StandInShip ship = playerShip("AL_EclipseMode");
        // The info text names the form: YANG while off, YING while on.
        assertEquals("YANG", ship.system.getInfoText());
        // The system is a toggle, still in YING after 30 seconds.
        use(ship, 30f);
        assertEquals("YING", ship.system.getInfoText());
        // Top speed gains a flat 20 (100 to 120), handling 200%, flux dissipation 25% (100 to
        // 125), and ballistic and energy rate of fire halve.
        assertEquals(120f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 200f);
        assertEquals(125f, ship.stats.fluxDissipation.getModifiedValue(), 0.01f);
        assertEquals(0.5f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(List.of("Top speed +20", "Handling +200%", "Flux dissipation +25%", "Ballistic and energy rate of fire x0.50"), statusLines());
        // A second use returns to YANG and restores the rate of fire.
        use(ship, 2f);
        assertEquals("YANG", ship.system.getInfoText());
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);

        StandInShip ai = ship("AL_EclipseMode", 0, 0f);
        // The AI ship has a 600-range energy gun and is pursuing a target exactly 600 away; the
        // system stays off.
        ai.variant.weapons.add(new StandInWeapon("gun", "WS1", WeaponType.ENERGY, 600f, false));
        StandInShip enemy = ai.shipTarget = ship("AL_EclipseMode", 1, 600f);
        ai.aiFlags.setFlag(AIFlags.PURSUING, null);
        engine.advanceSeconds(3f);
        assertFalse(ai.system.isActive());
        // With the target moved to 800 and another enemy at 650, the system turns on.
        enemy.location.x = 800f;
        ship("AL_EclipseMode", 1, 650f);
        engine.advanceSeconds(3f);
        assertTrue(ai.system.isActive());
        // No longer pursuing, at 800 flux that is all hard, facing a target at 900 flux, the
        // system turns off again.
        ai.aiFlags.unsetFlag(AIFlags.PURSUING);
        ai.flux = 800f;
        ai.hardFlux = 800f;
        enemy.flux = 900f;
        engine.advanceSeconds(3f);
        assertFalse(ai.system.isActive());
    }

    @Test
    void sdscSpeedsTimeAndGrowsHullAndArmorBackTowardTheLastEnd() {
        StandInShip ship = playerShip("Knight_SDSC");
        use(ship, 3f);
        // Three seconds in, the ship's time runs at 3 and the engine's at a third.
        assertEquals(3f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f / 3f, engine.timeMult.getModifiedValue(), 0.001f);
        assertEquals(List.of("Time flow x 3"), statusLines());
        engine.advanceSeconds(27f);
        assertEquals(1f, engine.timeMult.getModifiedValue(), 0.001f);

        // 600 damage leaves no armor and 500 hull.
        engine.applyDamage(null, ship, 600f, DamageType.ENERGY, false);
        assertEquals(500f, ship.hitpoints, 0.01f);
        assertEquals(0f, ship.armor, 0.01f);
        use(ship, 1f);
        // One second into the next use, hull has begun to grow back but is still under 750.
        assertTrue(ship.hitpoints > 500f && ship.hitpoints < 750f);
        engine.advanceSeconds(8f);
        // Eight seconds later, hull is about 750 and armor about 50, neither beyond.
        assertEquals(750f, ship.hitpoints, 5f);
        assertTrue(ship.hitpoints <= 750f);
        assertEquals(50f, ship.armor, 1f);
        assertTrue(ship.armor <= 50f);
    }

    @Test
    void darkPraiseSlowsEnemiesNearbyUntilItEnds() {
        StandInShip ship = playerShip("AL_DarkPraise");
        StandInShip near = ship("AL_DarkPraise", 1, 400f), far = ship("AL_DarkPraise", 1, 1300f);
        StandInShip beyond = ship("AL_DarkPraise", 1, 2000f), ally = ship("AL_DarkPraise", 0, 100f);
        // With armor zeroed on both hull and ship, a 100 hit lands on hull and is halved to 50
        // while the system runs.
        ship.hull.armor = 0f;
        ship.armor = 0f;
        use(ship, 2f);
        // The user's top speed goes to 150 and its energy flux cost halves.
        assertEquals(150f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(50f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(50f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToHull, 0.01f);
        // Enemy at 400: speed 60. Enemy at 1300: speed 75 and turn rate 22.5 (30 × 0.75). The
        // enemy at 2000 and the ally keep 100.
        assertEquals(60f, near.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(75f, far.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(22.5f, far.stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(100f, beyond.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(100f, ally.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(4, statusLines().size());

        // Moved to 1700, the far enemy is freed on the next frame, so the reach ends between 1300
        // and 1700.
        far.location.x = 1700f;
        engine.advance(1f / 60f);
        assertEquals(100f, far.stats.maxSpeed.getModifiedValue(), 0.01f);
        // Ten seconds on, the system has ended and the near enemy's speed and acceleration are
        // restored.
        engine.advanceSeconds(10f);
        assertEquals(100f, near.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(80f, near.stats.acceleration.getModifiedValue(), 0.01f);
    }

    /** A ship of that system on the player's side whose one wing of the game's Knight drones has launched. */
    StandInShip carrier(String systemId) {
        // Adds the game's ship data so the Knight_Drone_wing id resolves.
        Launcher.addShips(StandInGame.settings);
        StandInShip carrier = ship(systemId, 0, 0f);
        carrier.variant.wings.add("Knight_Drone_wing");
        // One frame lets the wing launch its fighters.
        engine.advance(1f / 60f);
        return carrier;
    }

    @Test
    void substepRecallDeviceLandsThreeOwnFightersAndItsAiWaitsForTwoInTrouble() {
        StandInShip carrier = engine.playerShip = carrier("AL_SubstepRecallDevice");
        StandInShip ai = carrier("AL_SubstepRecallDevice");
        // The player's fighters are copied because the wing's list shrinks as fighters are
        // recalled; the AI's list is kept live.
        List<StandInShip> fighters = List.copyOf(carrier.wings.get(0).fighters), aiFighters = ai.wings.get(0).fighters;
        // Three player fighters are put in trouble: one at 400 hitpoints, one overloaded for 10
        // seconds, and one carrying strike bombs with 0 of 2 ammo.
        fighters.get(0).hitpoints = 400f;
        fighters.get(1).overloadTime = 10f;
        StandInWeapon bombs = new StandInWeapon("bombs", "WS1", WeaponType.MISSILE, 500f, false, AIHints.STRIKE);
        bombs.ammo = 0;
        bombs.maxAmmo = 2;
        fighters.get(2).variant.weapons.add(bombs);
        use(carrier, 0.5f);
        List<StandInShip> recalled = fighters.stream().filter(f -> f.phased).toList();
        // Half a second in, exactly those three are phased, at alpha 0.75 and jitter 0.5.
        assertEquals(3, recalled.size());
        assertEquals(0.75f, recalled.get(0).extraAlphaMult, 0.01f);
        assertEquals(0.5f, recalled.get(0).jitterIntensity, 0.01f);
        engine.advanceSeconds(0.6f);
        // After 0.6 seconds more they have left the wing and the engine, the others stay, and the
        // wing is on its fast interval; the AI carrier's fighters are all still present.
        assertEquals(fighters.stream().filter(f -> !f.phased).toList(), carrier.wings.get(0).fighters);
        assertFalse(engine.ships.stream().anyMatch(recalled::contains));
        assertTrue(carrier.wings.get(0).fastInterval);
        assertTrue(engine.ships.containsAll(aiFighters));

        aiFighters.get(0).hitpoints = 400f;
        engine.advanceSeconds(3f);
        // One AI fighter in trouble is not enough over three seconds; a second, overloaded one
        // makes the AI use the system within half a second.
        assertFalse(ai.system.isActive());
        aiFighters.get(1).overloadTime = 10f;
        engine.advanceSeconds(0.5f);
        assertTrue(ai.system.isActive());

        // Calling apply and then unapply directly, halfway in, must undo the phase and alpha on
        // the fighter touched.
        AL_SubstepRecallDeviceStats interrupted = new AL_SubstepRecallDeviceStats();
        interrupted.apply(carrier.stats, "AL_SubstepRecallDevice", State.IN, 0.5f);
        assertTrue(carrier.wings.get(0).fighters.get(0).phased);
        interrupted.unapply(carrier.stats, "AL_SubstepRecallDevice");
        assertFalse(carrier.wings.get(0).fighters.get(0).phased);
        assertEquals(1f, carrier.wings.get(0).fighters.get(0).extraAlphaMult, 0.001f);
    }

    @Test
    void flameSwoopHoldsTheShipThenDashesTurningTowardItsTarget() {
        StandInShip ship = playerShip("AL_FlameSwoop");
        ship.shipTarget = ship("AL_FlameSwoop", 1, 0f);
        // The target sits at (0, 1000), straight up from the ship at the origin.
        ship.shipTarget.location.y = 1000f;
        use(ship, 0.5f);
        // While held, top speed is 0, hull damage taken is 0.75, and a trail plugin is added.
        assertEquals(0f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(0.75f, ship.stats.hullDamageTakenMult.getModifiedValue(), 0.01f);
        assertEquals(1 + 1, engine.plugins.size(), "the settings' ALP_CombatPlugin and the trail's");
        engine.advanceSeconds(1.5f);
        // Two seconds in, the dash: speed 700 and turn rate 0, with the angular velocity set to
        // 45; 100 damage does 50 to armor.
        assertEquals(700f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(0f, ship.stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(45f, ship.angularVelocity, 0.01f);
        assertEquals(50f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToArmor, 0.01f);
        // The last six trail members each have their own id, and the third is at 0.6 × 0.9 = 0.54
        // opacity.
        List<MagicTrailPlugin.TrailMember> trail = engine.trailMembers.subList(engine.trailMembers.size() - 6, engine.trailMembers.size());
        assertEquals(6, trail.stream().map(MagicTrailPlugin.TrailMember::id).distinct().count());
        assertEquals(0.6f * 0.9f, trail.get(2).opacity(), 0.01f);

        engine.advanceSeconds(3.5f);
        // 3.5 seconds on, speed, handling and damage taken are back to base.
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 0f);
        assertEquals(1f, ship.stats.armorDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.hullDamageTakenMult.getModifiedValue(), 0.001f);
    }

    @Test
    void facelessDanceStrengthensAlliesWithin3000UntilItEnds() {
        StandInShip ship = playerShip("AL_FacelessDance");
        // Allies at 2500 and 3500 and an enemy at 500: only the user and the ally inside 3000 are
        // strengthened.
        StandInShip near = ship("AL_FacelessDance", 0, 2500f), far = ship("AL_FacelessDance", 0, 3500f);
        StandInShip enemy = ship("AL_FacelessDance", 1, 500f);
        use(ship, 2f);
        for (StandInShip ally : List.of(ship, near)) {
            // Armor and shield damage taken 0.9, dissipation 110, handling +25%.
            assertEquals(0.9f, ally.stats.armorDamageTakenMult.getModifiedValue(), 0.001f);
            assertEquals(0.9f, ally.stats.shieldDamageTakenMult.getModifiedValue(), 0.001f);
            assertEquals(110f, ally.stats.fluxDissipation.getModifiedValue(), 0.01f);
            assertHandling(ally.stats, 25f);
        }
        assertEquals(1f, far.stats.armorDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1f, enemy.stats.armorDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(List.of("Armor and shield damage taken -10%", "Handling +25%", "Flux dissipation +10%",
                "Allied ships within 3000 strengthened"), statusLines());
        // Moved out to 3200, the ally loses the bonus on the next frame.
        near.location.x = 3200f;
        engine.advance(1f / 60f);
        assertEquals(100f, near.stats.fluxDissipation.getModifiedValue(), 0.01f);
        // Ten seconds on, the system has ended for the user too.
        engine.advanceSeconds(10f);
        assertEquals(1f, ship.stats.shieldDamageTakenMult.getModifiedValue(), 0.001f);
        assertHandling(ship.stats, 0f);
    }

    @Test
    void ancientarmorCutsDamageTakenIntoHardFluxAndItsAiTogglesItByThreat() {
        StandInShip ship = playerShip("AL_Ancientarmor"), enemy = ship("AL_Ancientarmor", 1, 300f);
        use(ship, 0.25f);
        // A quarter second in there is no resistance yet. At 0.75 seconds HE and energy damage are
        // taken at 0.2, kinetic at 0.36 and fragmentation at 0.28.
        assertEquals(1f, ship.stats.highExplosiveDamageTakenMult.getModifiedValue(), 0.001f);
        engine.advanceSeconds(0.5f);
        assertEquals(0.2f, ship.stats.highExplosiveDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(0.36f, ship.stats.kineticDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(0.2f, ship.stats.energyDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(0.28f, ship.stats.fragmentationDamageTakenMult.getModifiedValue(), 0.001f);
        // An HE arc of 100 damage and 100 EMP: 60 EMP is taken, armor falls from 100 to 80 (100 ×
        // 0.2), and a frame later hard flux stands at 140.
        engine.spawnEmpArc(enemy, enemy.location, enemy, ship, DamageType.HIGH_EXPLOSIVE, 100f, 100f, 500f, null, 10f, Color.WHITE, Color.WHITE);
        assertEquals(60f, ship.empTaken, 0.01f);
        assertEquals(80f, ship.armor, 0.01f);
        engine.advance(1f / 60f);
        assertEquals(140f, ship.hardFlux, 0.01f);
        assertEquals(List.of("Damage taken -80%", "Damage still taken turns into hard flux"), statusLines());
        // Using the system again ends it, and EMP damage taken is 1 once more.
        use(ship, 1f);
        assertEquals(1f, ship.stats.empDamageTakenMult.getModifiedValue(), 0.001f);

        StandInShip ai = ship("AL_Ancientarmor", 0, 0f), wingman = ship("AL_Ancientarmor", 0, 200f);
        // Incoming damage turns the AI's system on; a wingman's projectile alone lets it turn off;
        // a heavy enemy missile turns it on again.
        ai.aiFlags.setFlag(AIFlags.HAS_INCOMING_DAMAGE, null);
        engine.advanceSeconds(1f);
        assertTrue(ai.system.isActive());
        ai.aiFlags.unsetFlag(AIFlags.HAS_INCOMING_DAMAGE);
        engine.projectiles.add(new StandInProjectile(wingman, 500f, DamageType.HIGH_EXPLOSIVE));
        engine.advanceSeconds(1.5f);
        assertFalse(ai.system.isActive(), "a wingman's shot is no threat");
        engine.projectiles.add(new StandInMissile(enemy, 500f, DamageType.HIGH_EXPLOSIVE, 100f));
        engine.advanceSeconds(1.5f);
        assertTrue(ai.system.isActive(), "a heavy enemy missile is");
        engine.projectiles.clear();
        // Incoming damage while backing off keeps the system off at no flux, but at 400 flux it is
        // turned on.
        ai.aiFlags.setFlag(AIFlags.HAS_INCOMING_DAMAGE, null);
        ai.aiFlags.setFlag(AIFlags.BACK_OFF, null);
        engine.advanceSeconds(1.5f);
        assertFalse(ai.system.isActive());
        ai.flux = 400f;
        engine.advanceSeconds(2.5f);
        assertTrue(ai.system.isActive());
    }

    @Test
    void reentrantCirculationPhasesTheShipWhileItsRingHitsEnemyShipsAndMissiles() {
        StandInShip ship = playerShip("AL_ReentrantCirculation");
        StandInShip enemy = ship("AL_ReentrantCirculation", 1, 400f), ally = ship("AL_ReentrantCirculation", 0, 600f);
        StandInMissile missile = new StandInMissile(enemy, 500f, DamageType.HIGH_EXPLOSIVE, 150f);
        StandInMissile own = new StandInMissile(ally, 500f, DamageType.HIGH_EXPLOSIVE, 150f);
        // Missiles sit 700 above and below the ship: the enemy's must be destroyed by the ring and
        // the ally's left alone.
        missile.location.set(0f, 700f);
        own.location.set(0f, -700f);
        engine.projectiles.addAll(List.of(missile, own));
        use(ship, 0.25f);
        // A quarter second in, the ship is phased, hull damage taken is 0.5 and speed is near 250;
        // by half a second armor takes nothing.
        assertTrue(ship.phased);
        assertEquals(0.5f, ship.stats.hullDamageTakenMult.getModifiedValue(), 0.02f);
        assertEquals(250f, ship.stats.maxSpeed.getModifiedValue(), 5f);
        engine.advanceSeconds(0.25f);
        assertEquals(0f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToArmor, 0.01f);
        engine.advanceSeconds(1f);
        assertTrue(enemy.empTaken >= 50f);
        // From 100 armor and 1000 hull, the enemy's hull and armor lost equal twice its EMP taken.
        assertEquals(2f * enemy.empTaken, 100f - enemy.armor + 1000f - enemy.hitpoints, 0.1f);
        assertTrue(missile.isExpired());
        // Only the ally's missile remains and the ally takes no EMP; by 1.5 seconds arcs have been
        // drawn and the ship is unphased and back to base values.
        assertEquals(List.of(own), engine.getMissiles());
        assertEquals(0f, ally.empTaken);
        assertFalse(engine.arcs.isEmpty());
        assertFalse(ship.phased);
        assertEquals(1f, ship.stats.hullDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(1f, ship.extraAlphaMult, 0.001f);
    }
}
