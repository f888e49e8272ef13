/*
 * Tests the mod's combat plugin frame by frame through StandInCombatEngine. It covers the crystal
 * blast HUD bar, the holy grail arm animation, ying missile splitting, and the subspace detonation
 * launcher's targeting, charges and hold conditions. Each test loads the mod and installs a fresh
 * engine as the game's combat engine. ship() then registers a cruiser hull and variant under the
 * given id before spawning each ship, and assertions read engine state such as hudBars,
 * projectiles, arcs and status after advancing.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.combat.ShipAPI;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInMissile;
import standin.game.StandInProjectile;
import standin.game.StandInShip;
import standin.game.StandInVariant;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's combat plugin, as data/config/settings.json adds it to each battle the stand-in game makes. */
class ALP_CombatPluginTest {
    StandInCombatEngine engine;

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        engine = StandInGame.combatEngine = new StandInCombatEngine();
    }

    /** A cruiser of its own hull at (x, y) on the side, with weapons by slot: slot, weapon id, slot, weapon id, ... */
    StandInShip ship(String hullId, int owner, float x, float y, String... slotsAndWeapons) {
        StandInGame.settings.addHull(hullId, ShipAPI.HullSize.CRUISER);
        StandInVariant variant = StandInGame.settings.addVariant(hullId, hullId);
        // Slot and weapon arguments are read in pairs, so the varargs need an even count.
        for (int i = 0; i < slotsAndWeapons.length; i += 2) variant.weaponIds.put(slotsAndWeapons[i], slotsAndWeapons[i + 1]);
        StandInShip ship = engine.spawnShip(hullId);
        ship.owner = owner;
        ship.location.set(x, y);
        return ship;
    }

    /**
     * Returns the live projectiles with the given spec id, in the engine's order.
     */
    List<StandInProjectile> projectiles(String specId) {
        return engine.projectiles.stream().filter(projectile -> projectile.getProjectileSpecId().equals(specId)).toList();
    }

    @Test
    void theCrystalBlastBarShowsOnlyWhileThePlayersPurpleDiamondCoolsDown() {
        StandInGame.settings.addHull("test_diamond", ShipAPI.HullSize.CRUISER).systemId = "AL_BlastCountdown";
        StandInGame.settings.addVariant("test_diamond", "test_diamond", "AL_purpleDiamond");
        // Both ships carry the purple diamond hullmod and the blast countdown system; only the
        // player's ship may produce the bar.
        StandInShip player = engine.playerShip = engine.spawnShip("test_diamond"), other = engine.spawnShip("test_diamond");
        // Neither ship has flux yet, so there is no cooldown and no bar.
        engine.advance(1f / 60f);
        assertEquals(List.of(), engine.hudBars);
        player.increaseFlux(1000f, true);
        other.increaseFlux(1000f, true);
        // Both ships take 1000 flux, yet after 3.6 s there is exactly one bar, so the other ship's
        // cooldown shows nothing.
        engine.advanceSeconds(3.6f);
        assertEquals(1, engine.hudBars.size());
        StandInCombatEngine.HudBar bar = engine.hudBars.get(0);
        assertEquals("Crystal blast", bar.text());
        engine.advanceSeconds(1f);
        // The fill shrinks while the cooldown runs, and 4 s later the bar is gone.
        assertTrue(engine.hudBars.get(0).fill() < bar.fill());
        engine.advanceSeconds(4f);
        assertEquals(List.of(), engine.hudBars);
    }

    @Test
    void holyGrailArmsSwingToEitherSideOfTheFacingByAtMostThirtyDegrees() {
        // Two arms use the animation weapon. The same pair on an unrelated hull must stay at angle
        // 0.
        String[] arms = {"ARM0", "Knight_animationholygrail", "ARM1", "Knight_animationholygrail"};
        StandInShip grail = ship("Knight_holyGrail_test", 0, 0f, 0f, arms), other = ship("test_other", 0, 0f, 0f, arms);
        grail.facing = 90f;
        // Sampled every 1.5 s, the first arm reads -30, 0, +30, 0 relative to facing and the
        // second mirrors it, e.g. 60 and 120 degrees at the first sample.
        float[] expected = {-30f, 0f, 30f, 0f};
        for (float offset : expected) {
            engine.advance(1f / 60f);
            assertEquals(90f + offset, grail.weapons.get(0).currAngle, 0.5f);
            assertEquals(90f - offset, grail.weapons.get(1).currAngle, 0.5f);
            // Subtracting the one frame already advanced keeps the samples exactly 1.5 s apart.
            engine.advanceSeconds(1.5f - 1f / 60f);
        }
        assertEquals(0f, other.weapons.get(0).currAngle);
    }

    @Test
    void aYingMissileWithin300OfItsTargetSplitsIntoFiveAimedAtItAndIsRemoved() {
        StandInShip ship = ship("test_ship", 0, 0f, 0f), enemy = ship("test_enemy", 1, 0f, 300f);
        // The ship's target is read when each ying spawns, so clearing it makes the third one
        // untargeted.
        ship.shipTarget = enemy;
        // The near ying is exactly 300 from the enemy at (0, 300) and the far one is 400 away, so
        // only the near one splits.
        StandInProjectile near = ying(ship, 0f, 0f), far = ying(ship, 0f, -100f);
        ship.shipTarget = null;
        StandInProjectile untargeted = ying(ship, 0f, 200f);
        engine.advance(1f / 60f);
        List<StandInProjectile> splits = projectiles("AL_chaosdisruptor_split_ying");
        // The five splits face 30 to 150 degrees in steps of 30, around the parent's 90. Each sits
        // at the parent's location with its AI targeting the enemy.
        assertEquals(List.of(30f, 60f, 90f, 120f, 150f), splits.stream().map(split -> split.facing).toList());
        for (StandInProjectile split : splits) {
            assertSame(enemy, ((StandInMissile) split).ai.target);
            assertEquals(near.location, split.location);
        }
        // The near parent has been removed, while the far and untargeted yings remain.
        assertEquals(List.of(far, untargeted), projectiles("AL_chaosdisruptor_missile_ying"));
    }

    StandInProjectile ying(StandInShip ship, float x, float y) {
        return (StandInProjectile) engine.spawnProjectile(ship, null, "AL_chaosdisruptor_ying", new Vector2f(x, y), 90f, null);
    }

    @Test
    void theSubspaceLauncherTeleportsAMineToTheBestClusterAndRegeneratesItsChargesByWeight() {
        // WS0 holds the unit and WS1 the group weapon. Two enemies 60 apart at x -300 form a
        // cluster, while the lone one at x 400 does not.
        StandInShip ship = engine.playerShip = ship("test_ship", 0, 0f, 0f, "WS0", "AL_subspace_detonation_unit", "WS1", "AL_subspace_detonation_group");
        StandInShip a = ship("test_a", 1, -300f, 0f), b = ship("test_b", 1, -300f, 60f);
        ship("test_lone", 1, 400f, 0f);
        engine.advance(1f / 60f);
        // After the first frame the status shows both charges full.
        assertEquals(new StandInCombatEngine.Status("graphics/icons/hullsys/AL_subspace_detonation_ico.png", "Subspace detonation", "Charges: 2/2", false),
                engine.status.get("AL_subspace_detonation"));
        // The first weapon group holds no weapons after the first frame.
        assertEquals(List.of(), ship.getWeaponGroupsCopy().get(0).getWeaponsCopy());
        engine.advanceSeconds(0.1f);
        StandInProjectile mine = projectiles("AL_subspace_detonation_fake").get(0);
        // Within 0.1 s the mine appears within 30 of one of the clustered ships.
        assertTrue(Math.min(MathUtils.getDistance(mine, a), MathUtils.getDistance(mine, b)) <= 30f);
        // The shot costs 200 soft flux and no hard flux.
        assertEquals(200f, ship.flux);
        assertEquals(0f, ship.hardFlux);
        engine.advance(1f / 60f);
        // One charge is spent, and the recharge timer appears in brackets.
        assertTrue(engine.status.get("AL_subspace_detonation").data().startsWith("Charges: 1/2("));
        engine.advanceSeconds(0.1f);
        // The mine still exists 0.2 s in and is gone 0.2 s later. Its burst leaves corrosion on
        // exactly the two clustered ships.
        assertTrue(engine.projectiles.contains(mine));
        engine.advanceSeconds(0.2f);
        assertFalse(engine.projectiles.contains(mine));
        AL_FieryCorrosionPlugin corrosion = (AL_FieryCorrosionPlugin) engine.customData.get(AL_FieryCorrosionPlugin.class.getName());
        assertEquals(Set.of(a, b), corrosion.corrosions.stream().map(burn -> burn.target).collect(Collectors.toSet()));
        // The second charge goes 0.5 s after the first; weights 1 + 2, all past 2 counting a
        // quarter, bring the next one 2 s / (sqrt(2.25) / 2) = 2.67 s after the first shot.
        engine.advanceSeconds(2.25f);
        // Two arcs exist by now and a third comes within 0.15 s more, bracketing the recharge time
        // worked out above.
        assertEquals(2, engine.arcs.size());
        engine.advanceSeconds(0.15f);
        assertEquals(3, engine.arcs.size());
    }

    @Test
    void theSubspaceLauncherHoldsOnHoldFireOverloadedVentingWhenFluxWouldOverflowAndWithoutACharge() {
        StandInShip ship = ship("test_ship", 0, 0f, 0f, "WS0", "AL_subspace_detonation_unit");
        ship("test_enemy", 1, 300f, 0f);
        // Each 0.5 s block applies one blocking condition in turn: hold fire, overload, 800 flux,
        // then venting. No arc may appear during any of them.
        ship.holdFire = true;
        engine.advanceSeconds(0.5f);
        ship.holdFire = false;
        ship.forceOverload(0f);
        engine.advanceSeconds(0.5f);
        ship.stopOverload();
        ship.flux = 800f;
        engine.advanceSeconds(0.5f);
        // 500 flux does not block a shot; only venting holds it here.
        ship.flux = 500f;
        ship.venting = true;
        engine.advanceSeconds(0.5f);
        assertEquals(0, engine.arcs.size());
        ship.venting = false;
        // Once every condition clears, one arc comes within 0.2 s, and none follows in the next
        // 3.5 s while no charge is ready.
        engine.advanceSeconds(0.2f);
        assertEquals(1, engine.arcs.size());
        engine.advanceSeconds(3.5f);
        assertEquals(1, engine.arcs.size());
    }
}
