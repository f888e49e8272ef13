package data.shipsystems.scripts;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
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
        StandInGame.settings.addHull("test_" + systemId, ShipAPI.HullSize.CRUISER).systemId = systemId;
        StandInGame.settings.addVariant("test_" + systemId, "test_" + systemId);
        StandInShip ship = engine.spawnShip("test_" + systemId);
        ship.owner = owner;
        ship.location.x = x;
        return ship;
    }

    StandInShip playerShip(String systemId) {
        return engine.playerShip = ship(systemId, 0, 0f);
    }

    /** The ship uses its system, and the battle runs on for that many seconds. */
    void use(StandInShip ship, float seconds) {
        ship.useSystem();
        engine.advanceSeconds(seconds);
    }

    List<String> statusLines() {
        return engine.status.values().stream().map(StandInCombatEngine.Status::data).toList();
    }

    static void assertHandling(StandInShipStats stats, float percent) {
        assertEquals(80f * (1f + percent / 100f), stats.acceleration.getModifiedValue(), 0.01f);
        assertEquals(60f * (1f + percent / 100f), stats.deceleration.getModifiedValue(), 0.01f);
        assertEquals(30f * (1f + percent / 100f), stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(40f * (1f + percent / 100f), stats.turnAcceleration.getModifiedValue(), 0.01f);
    }

    @Test
    void loongSwingSpeedsUpThePlayerShipAndSlowsTheWorld() {
        StandInShip ship = playerShip("AL_LoongSwing");
        use(ship, 2f);
        assertEquals(1.5f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f / 1.5f, engine.timeMult.getModifiedValue(), 0.001f);
        assertEquals(120f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 30f);
        assertEquals(List.of("Time flow x1.50"), statusLines());
        assertEquals(1f, ship.jitterIntensity, 0.001f);
        assertEquals(1, engine.layeredPlugins.size());

        engine.advanceSeconds(7f);
        assertEquals(1f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f, engine.timeMult.getModifiedValue(), 0.001f);
        assertTrue(statusLines().isEmpty());
    }

    @Test
    void evilStrikeModeSpeedsShipAndModulesForShieldDamageAndItsAiTogglesByFlux() {
        StandInGame.settings.addHull("test_module", ShipAPI.HullSize.FRIGATE);
        StandInGame.settings.addVariant("test_module", "test_module");
        StandInGame.settings.addHull("test_evil", ShipAPI.HullSize.CRUISER).systemId = "AL_EvilStrikeMode";
        StandInGame.settings.addVariant("test_evil", "test_evil").modules.add("test_module");
        StandInShip ship = engine.playerShip = engine.spawnShip("test_evil");
        StandInShip module = ship.childModules.get(0);
        use(ship, 1f);
        assertEquals(200f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 100f);
        assertEquals(1.25f, module.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, module.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(120f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, true).damageToShields, 0.01f);
        assertEquals(List.of("Top speed +100%", "Handling +100%", "Ballistic and energy rate of fire +25%", "Shield damage taken +20%"), statusLines());
        engine.advanceSeconds(20f);
        assertTrue(ship.system.isActive());
        use(ship, 1f);
        assertEquals(1f, module.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);

        StandInShip ai = ship("AL_EvilStrikeMode", 0, 0f);
        ai.variant.weapons.add(new StandInWeapon("gun", "WS1", WeaponType.BALLISTIC, 600f, false));
        ship("AL_EvilStrikeMode", 1, 500f);
        ai.flux = 500f;
        engine.advanceSeconds(2f);
        assertFalse(ai.system.isActive());
        ai.aiFlags.setFlag(AIFlags.PURSUING, null);
        engine.advanceSeconds(1f);
        assertTrue(ai.system.isActive());
        ai.aiFlags.unsetFlag(AIFlags.PURSUING);
        ai.flux = 800f;
        engine.advanceSeconds(2f);
        assertFalse(ai.system.isActive());
        ai.flux = 300f;
        engine.advanceSeconds(2f);
        assertTrue(ai.system.isActive());
    }

    @Test
    void overFlowLightRaisesRateOfFireByLevelAndCutsFluxCost() {
        StandInShip ship = playerShip("AL_OverFlowLight");
        use(ship, 0.25f);
        assertEquals(1.75f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.03f);
        engine.advanceSeconds(0.5f);
        assertEquals(2.5f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(2.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
        assertEquals(60f, ship.stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(60f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(60f, ship.stats.missileWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(List.of("Rate of fire + 150%", "Weapon flux cost -40%"), statusLines());
        engine.advanceSeconds(7f);
        assertEquals(1f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
    }

    @Test
    void plagueExpulsionDoublesSpeedAndRateOfFireAtHalfFluxCost() {
        StandInShip ship = playerShip("AL_PlagueExpulsion");
        use(ship, 2f);
        StandInShipStats stats = ship.stats;
        assertEquals(200f, stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(200f, stats.acceleration.getModifiedValue(), 0.01f);
        assertEquals(105f, stats.deceleration.getModifiedValue(), 0.01f);
        assertEquals(52.5f, stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(100f, stats.turnAcceleration.getModifiedValue(), 0.01f);
        assertEquals(1.5f, stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.5f, stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(50f, stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(50f, stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(List.of("Ballistic and energy rate of fire +50%", "Weapon flux cost -50%", "Handling +75%", "Top speed +100%"), statusLines());
        assertEquals(4f, ship.engineController.extendLength, 0.001f);
        assertEquals(new Color(255, 100, 100, 200), ship.engineController.color);
        assertEquals(1, engine.sprites.size());
        assertTrue(ship.afterimages > 0);

        engine.advanceSeconds(5f);
        assertEquals(100f, stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(stats, 0f);
        assertEquals(1f, stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(100f, stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(0f, ship.engineController.extendLength, 0.001f);
        assertNull(ship.engineController.color);
        engine.advanceSeconds(10f);
        use(ship, 1f);
        assertEquals(2, engine.sprites.size());
    }

    @Test
    void nhpDriveDashesUnseenThroughShipsAndComesBack() {
        StandInShip ship = playerShip("AL_NHPDrive");
        use(ship, 1f);
        assertEquals(300f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        assertEquals(0.4f, ship.extraAlphaMult, 0.001f);
        assertFalse(engine.particles.isEmpty());
        engine.advanceSeconds(2f);
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
        assertEquals(1f, ship.extraAlphaMult, 0.001f);
        assertEquals(100f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(80f, ship.stats.acceleration.getModifiedValue(), 0.01f);
    }

    @Test
    void fluxCompressConductorTradesFireForShieldsAndItsAiLeavesItOff() {
        StandInShip ship = ship("AL_FluxCompressConductor", 0, 0f);
        ship("AL_FluxCompressConductor", 1, 200f);
        engine.advanceSeconds(20f);
        assertFalse(ship.system.isActive());

        use(ship, 2f);
        assertEquals(0.25f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.25f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.25f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
        assertEquals(25f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, true).damageToShields, 0.01f);
        assertEquals(125f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 25f);
        assertFalse(engine.sprites.isEmpty());
        engine.advanceSeconds(9f);
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.shieldDamageTakenMult.getModifiedValue(), 0.001f);
    }

    @Test
    void eclipseModeTogglesAndItsAiSwitchesByRangeAndFlux() {
        StandInShip ship = playerShip("AL_EclipseMode");
        assertEquals("YANG", ship.system.getInfoText());
        use(ship, 30f);
        assertEquals("YING", ship.system.getInfoText());
        assertEquals(120f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertHandling(ship.stats, 200f);
        assertEquals(125f, ship.stats.fluxDissipation.getModifiedValue(), 0.01f);
        assertEquals(0.5f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(List.of("Top speed +20", "Handling +200%", "Flux dissipation +25%", "Ballistic and energy rate of fire x0.50"), statusLines());
        use(ship, 2f);
        assertEquals("YANG", ship.system.getInfoText());
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);

        StandInShip ai = ship("AL_EclipseMode", 0, 0f);
        ai.variant.weapons.add(new StandInWeapon("gun", "WS1", WeaponType.ENERGY, 600f, false));
        StandInShip enemy = ai.shipTarget = ship("AL_EclipseMode", 1, 500f);
        ai.aiFlags.setFlag(AIFlags.PURSUING, null);
        engine.advanceSeconds(3f);
        assertFalse(ai.system.isActive());
        enemy.location.x = 700f;
        ship("AL_EclipseMode", 1, 550f);
        engine.advanceSeconds(3f);
        assertTrue(ai.system.isActive());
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
        assertEquals(3f, ship.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals(1f / 3f, engine.timeMult.getModifiedValue(), 0.001f);
        assertEquals(List.of("Time flow x 3"), statusLines());
        engine.advanceSeconds(27f);
        assertEquals(1f, engine.timeMult.getModifiedValue(), 0.001f);

        engine.applyDamage(null, ship, 600f, DamageType.ENERGY, false);
        assertEquals(500f, ship.hitpoints, 0.01f);
        assertEquals(0f, ship.armor, 0.01f);
        use(ship, 1f);
        assertTrue(ship.hitpoints > 500f && ship.hitpoints < 750f);
        engine.advanceSeconds(8f);
        assertEquals(750f, ship.hitpoints, 5f);
        assertTrue(ship.hitpoints <= 750f);
        assertEquals(50f, ship.armor, 1f);
        assertTrue(ship.armor <= 50f);
    }

    @Test
    void darkPraiseSlowsEnemiesNearbyUntilItEnds() {
        StandInShip ship = playerShip("AL_DarkPraise");
        StandInShip near = ship("AL_DarkPraise", 1, 300f), far = ship("AL_DarkPraise", 1, 1200f);
        StandInShip beyond = ship("AL_DarkPraise", 1, 2000f), ally = ship("AL_DarkPraise", 0, 100f);
        ship.hull.armor = 0f;
        ship.armor = 0f;
        use(ship, 2f);
        assertEquals(150f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(50f, ship.stats.energyWeaponFluxCostMod.computeEffective(100f), 0.01f);
        assertEquals(50f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToHull, 0.01f);
        assertEquals(60f, near.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(75f, far.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(22.5f, far.stats.maxTurnRate.getModifiedValue(), 0.01f);
        assertEquals(100f, beyond.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(100f, ally.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(4, statusLines().size());

        far.location.x = 1600f;
        engine.advance(1f / 60f);
        assertEquals(100f, far.stats.maxSpeed.getModifiedValue(), 0.01f);
        engine.advanceSeconds(10f);
        assertEquals(100f, near.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(80f, near.stats.acceleration.getModifiedValue(), 0.01f);
    }
}
