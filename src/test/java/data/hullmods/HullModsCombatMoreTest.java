/*
 * Tests five hull mods in a combat engine advanced frame by frame: the AL_chaospearl orb against
 * enemy fighters, the AL_hunyuanStove hard-flux bleed, AL_moonArcSlot ammo and cooldown changes,
 * AL_shaJiDE with the targeting cores it takes, and AL_taowuFrameWork modules. The static helpers
 * write a zero-armor cruiser hull and variant under an id with a system and hull mods, add weapon
 * specs from JSON, and fit weapons by slot. Each test then spawns ships, advances the engine and
 * checks stats, hits, sound loops and tooltip text. A new engine is built after the mod loads
 * before each test.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;

import java.awt.Color;
import java.io.File;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInProjectile;
import standin.game.StandInProjectileSpec;
import standin.game.StandInShip;
import standin.game.StandInTooltip;
import standin.game.StandInVariant;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class HullModsCombatMoreTest {
    StandInCombatEngine engine;

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        engine = StandInGame.combatEngine = new StandInCombatEngine();
    }

    /** A variant of a cruiser hull (no armor) with that system and those hull mods. */
    static StandInVariant variant(String id, String systemId, String... hullMods) {
        // Calling this again with an id already used makes later spawns use the new hull and
        // variant, which the moon arc and hunyuan tests rely on.
        StandInGame.settings.addHull(id, ShipAPI.HullSize.CRUISER).armor = 0f;
        StandInGame.settings.hulls.get(id).systemId = systemId;
        return StandInGame.settings.addVariant(id, id, hullMods);
    }

    StandInShip ship(String systemId, String... hullMods) {
        variant("test_ship", systemId, hullMods);
        return engine.spawnShip("test_ship");
    }

    /** A weapon spec, as its .wpn would hold it. */
    static void weapon(String json) {
        // org.json accepts the unquoted keys and values these specs use, and the spec is stored by
        // its id so a variant can name it.
        JSONObject spec = new JSONObject(json);
        StandInGame.settings.weapons.put(spec.getString("id"), spec);
    }

    /** A ship with the hull mod (and AL_shaJiDE beside a targeting core) and, by slot id, those weapons. */
    StandInShip armed(String hullMod, String... slotsAndWeapons) {
        // A hull mod whose id ends in "core" is a targeting core, and it goes in beside
        // AL_shaJiDE.
        StandInVariant variant = variant("test_ship", null, hullMod.endsWith("core") ? new String[]{"AL_shaJiDE", hullMod} : new String[]{hullMod});
        // The arguments come in pairs, a slot id followed by a weapon id.
        for (int i = 0; i < slotsAndWeapons.length; i += 2) variant.weaponIds.put(slotsAndWeapons[i], slotsAndWeapons[i + 1]);
        return engine.spawnShip("test_ship");
    }

    static String tooltip(String hullModId, ShipAPI ship) {
        return StandInGame.settings.hullMods.get(hullModId).tooltip(ShipAPI.HullSize.CRUISER, ship, false).text();
    }

    @Test
    void chaosPearlHurtsAndPushesEnemyFightersNearItsOrbAndPullsThemWhileTheSystemIsOn() {
        variant("test_ship", "AL_EclipseMode", "AL_chaospearl").weaponIds.put("WS0", "AL_Decorative_hundun");
        StandInShip ship = engine.playerShip = engine.spawnShip("test_ship");
        // This loads the game's ships so that Knight_Drone and its wing exist, and the drone's
        // armor is zeroed so damage shows straight in hull.
        Launcher.addShips(StandInGame.settings);
        StandInGame.settings.hulls.get("Knight_Drone").armor = 0f;
        variant("test_carrier", null).wings.add("Knight_Drone_wing");
        StandInShip enemy = engine.spawnShip("test_carrier");
        enemy.owner = 1;
        // One frame lets the carrier launch its wing.
        engine.advance(1f / 60f);
        StandInShip near = enemy.wings.get(0).fighters.get(0), far = enemy.wings.get(0).fighters.get(1);
        // near sits within reach of the orb and far beyond it. In one second near takes 10 × 12.5
        // = 125 damage and is pushed upward, while far takes none.
        near.location.set(-79f, 200f);
        far.location.set(-79f, 351f);
        engine.advanceSeconds(1f);
        assertEquals(1000f - 10 * 12.5f, near.hitpoints, 0.01f);
        assertEquals(1000f, far.hitpoints);
        assertTrue(near.velocity.y > 0f);

        // The system is used twice, half a second apart, and is active a second later. By then the
        // orb pulls near downward, the ship fades to 0.8 alpha, the decorative weapon is at full
        // alpha in (43, 0, 52), and the reverse time is below -0.4. The ying loop is the latest
        // sound loop, and the yang loop has also played.
        ship.useSystem();
        engine.advanceSeconds(0.5f);
        ship.useSystem();
        engine.advanceSeconds(1f);
        assertTrue(ship.system.isActive());
        assertTrue(near.velocity.y < 0f);
        assertEquals(0.8f, ship.extraAlphaMult, 0.001f);
        StandInWeapon deco = ship.weapons.get(0);
        assertEquals(1f, ((StandInWeapon.Animation) deco.getAnimation()).alphaMult, 0.001f);
        assertEquals(new Color(43, 0, 52), deco.sprite.color);
        assertTrue((Float) ship.customData.get("AL_chaospearl_reverseTime") < -0.4f);
        var loops = StandInGame.soundPlayer.loops;
        assertEquals("AL_hundun_ying_loop", loops.get(loops.size() - 1));
        assertTrue(loops.contains("AL_hundun_yang_loop"));
        assertTrue(tooltip("AL_chaospearl", ship).startsWith("An orb trails the ship. As YANG it pushes enemy fighters away; as YING, while the ship system is on, it pulls them in. Enemy fighters within 300 of it take up to 250 energy"));
    }

    @Test
    void hunyuanStoveBleedsHardFluxAboveHalfFluxMostlyHard() {
        // All three ships carry the hull mod. ship holds 600 flux, all hard; soft holds 600 with
        // 450 hard, a hard share of exactly 75%; low holds 500, exactly half of 1000. Only ship is
        // strictly past both lines.
        StandInShip ship = ship(null, "AL_hunyuanStove"), soft = engine.spawnShip("test_ship"), low = engine.spawnShip("test_ship");
        ship.hitpoints = 600f;
        ship.flux = ship.hardFlux = soft.flux = 600f;
        soft.hardFlux = 450f;
        low.flux = low.hardFlux = 500f;
        engine.advanceSeconds(1f);
        // Over one second ship's hard flux falls by 6 while its total flux stays 600, so hard flux
        // turns soft, and the other two ships are unchanged.
        assertEquals(600f - 10f * 0.6f, ship.hardFlux, 0.01f);
        assertEquals(600f, ship.flux);
        assertEquals(450f, soft.hardFlux);
        assertEquals(500f, low.hardFlux);
        assertTrue(tooltip("AL_hunyuanStove", ship).startsWith("Hunyuan fire: while the hard share of flux is >75% and flux is >50%, every 1 second hard flux falls by 1% of flux capacity, at most 100,"));
        // The hull mod cannot go on a ship that also has AL_brainAI.
        assertFalse(StandInGame.settings.hullMods.get("AL_hunyuanStove").plugin.isApplicableToShip(ship(null, "AL_hunyuanStove", "AL_brainAI")));
    }

    @Test
    void moonArcSlotGivesItsWeaponAndItsMissileMoreAmmoOrFasterCooldown() {
        StandInGame.settings.projectiles.put("test_missile", StandInProjectileSpec.of(new JSONObject("{id:test_missile,specClass:missile,behaviorSpec:{behavior:MIRV}}")));
        weapon("{id:test_rack,name:Test Rack,type:MISSILE,maxAmmo:4,projectileSpecId:test_missile}");
        weapon("{id:test_pod,type:MISSILE,maxAmmo:10,projectileSpecId:test_missile}");
        weapon("{id:test_launcher,type:MISSILE,maxAmmo:5,ammoPerSecond:0.5}");
        weapon("{id:test_gun,type:BALLISTIC,cooldown:2}");
        // The rack's 4 max ammo becomes 12 in MA_SLOT and the pod's 10 becomes 20 in WS1, and the
        // tooltip ends with the slotted weapon's image, name and new ammo.
        StandInShip ship = armed("AL_moonArcSlot", "MA_SLOT", "test_rack", "WS1", "test_pod");
        assertEquals(12, ship.weapons.get(0).ammo);
        assertEquals(20, ship.weapons.get(1).ammo);
        assertTrue(tooltip("AL_moonArcSlot", ship).endsWith("[image graphics/weapons/test_rack.png]\nTest Rack\nMax ammo 12\nIncompatible with: Expanded Missile Racks"));

        // A launcher that regains ammo goes from 0.5 to 1 ammo per second in the slot.
        ship = armed("AL_moonArcSlot", "MA_SLOT", "test_launcher", "WS1", "test_gun");
        assertEquals(1f, ship.weapons.get(0).ammoPerSecond);
        assertTrue(tooltip("AL_moonArcSlot", ship).contains("One ammo every 1.0 seconds"));

        // A gun with a 2 second cooldown in the slot is ready again about a second after firing.
        // Adding missleracks makes the hull mod unapplicable, and with an empty slot the tooltip
        // says so.
        ship = armed("AL_moonArcSlot", "MA_SLOT", "test_gun");
        ship.variant.hullMods.add("missleracks");
        ship.weapons.get(0).fire();
        engine.advanceSeconds(1f);
        assertTrue(ship.weapons.get(0).cooldownRemaining < 0.1f);
        assertTrue(tooltip("AL_moonArcSlot", ship).contains("Cooldown 1.0 seconds"));
        assertFalse(StandInGame.settings.hullMods.get("AL_moonArcSlot").plugin.isApplicableToShip(ship));
        assertTrue(tooltip("AL_moonArcSlot", ship(null, "AL_moonArcSlot")).contains("No weapon in the Moon Arc slot."));
    }

    @Test
    void shaJiDEGivesTheBonusOfItsTargetingCore() {
        weapon("{id:test_gun,type:BALLISTIC,range:600}");
        // The glitter core raises a 600 range ballistic gun to 720 and ballistic damage by 5%. The
        // targeting unit gives 1.1 ballistic rate of fire and 10% cheaper ballistic flux.
        StandInShip glitter = armed("AL_glittertargetingcore", "WS0", "test_gun");
        assertEquals(720f, glitter.weapons.get(0).getRange(), 0.01f);
        assertEquals(105f, glitter.stats.ballisticWeaponDamageMult.computeEffective(100f), 0.01f);
        StandInShip unit = ship(null, "AL_shaJiDE", "targetingunit");
        assertEquals(1.1f, unit.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(90f, unit.stats.ballisticWeaponFluxCostMod.computeEffective(100f), 0.01f);

        // With the dedicated core and glitter as an enemy target, top speed reaches 112.5 from 100
        // in one frame. A 100 hit from the target does 90 to hull, while one from another ship
        // does the full 100.
        StandInShip ship = ship(null, "AL_shaJiDE", "dedicated_targeting_core");
        ship.shipTarget = glitter;
        glitter.owner = 1;
        glitter.location.set(1000f, 1000f);
        engine.advance(1f / 60f);
        assertEquals(112.5f, ship.stats.maxSpeed.getModifiedValue(), 0.01f);
        assertEquals(90f, engine.applyDamage(new StandInProjectile(glitter, 100f, DamageType.ENERGY), ship, 100f, DamageType.ENERGY, false).damageToHull, 0.01f);
        assertEquals(100f, engine.applyDamage(new StandInProjectile(unit, 100f, DamageType.ENERGY), ship, 100f, DamageType.ENERGY, false).damageToHull, 0.01f);

        // The tooltip lists the core with its image and effect lines, and of its six italic lines
        // none mentions the target.
        StandInTooltip tooltip = StandInGame.settings.hullMods.get("AL_shaJiDE").tooltip(ShipAPI.HullSize.CRUISER, ship, false);
        assertTrue(tooltip.text().contains("== Targeting cores ==\n[image graphics/hullmods/dedicated_targeting_core.png]\nWith Dedicated Targeting Core:\n      - top speed up to +25% while facing the target"));
        assertTrue(tooltip.text().contains("      - ballistic range +10/15/20/25% by hull size"));
        assertEquals(6, tooltip.italicLines.size());
        assertFalse(tooltip.italicLines.stream().anyMatch(line -> line.contains("target")));
    }

    @Test
    void taowuFrameWorkModulesFollowTheParentAndMoveOutWithItsSystem() {
        // The two module variants are fitted to the parent, and test_module_left is also spawned
        // alone below as the enemy target.
        variant("test_module_left", null);
        variant("test_module_right", null);
        StandInVariant variant = variant("test_ship", "AL_EvilStrikeMode", "AL_taowuFrameWork");
        variant.modules.addAll(java.util.List.of("test_module_left", "test_module_right"));
        variant.weaponIds.put("WS0", "AL_aohengun");
        StandInShip ship = engine.playerShip = engine.spawnShip("test_ship"), left = ship.childModules.get(0), right = ship.childModules.get(1);
        StandInShip enemy = engine.spawnShip("test_module_left");
        // A module ordered to vent on its own keeps its 500 flux, but when the parent vents, the
        // left module loses about 200 in a second.
        left.flux = 500f;
        left.giveCommand(ShipCommand.VENT_FLUX, null, 0);
        engine.advanceSeconds(1f);
        assertEquals(500f, left.flux);
        ship.flux = 100f;
        ship.giveCommand(ShipCommand.VENT_FLUX, null, 0);
        engine.advanceSeconds(1f);
        assertEquals(500f - 200f, left.flux, 5f);

        // The parent is given engine commands, a flameout, a target and a 5 second overload. Two
        // frames later the left module copies the engine state, the right module has the same
        // target, and its overload time matches the parent's instead of its own 2 seconds.
        ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
        ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
        ship.engineController.forceFlameout(true);
        ship.shipTarget = enemy;
        ship.forceOverload(5f);
        right.forceOverload(2f);
        engine.advance(1f / 60f);
        engine.advance(1f / 60f);
        assertTrue(left.engineController.isAccelerating() && left.engineController.isTurningLeft() && left.engineController.flamedOut);
        assertSame(enemy, right.shipTarget);
        assertEquals(ship.overloadTime, right.overloadTime, 0.02f);

        // The ship faces 30 degrees with the target along the x axis. The system sets the weapon's
        // cooldown to 2 and lets it run down, while the modules move out to (-10, -10) and (-10,
        // 10) and the left one turns to about 20 degrees.
        ship.facing = 30f;
        enemy.location.set(1000f, 0f);
        ship.useSystem();
        engine.advanceSeconds(0.25f);
        assertEquals(2f, ship.weapons.get(0).cooldownRemaining, 0.02f);
        engine.advanceSeconds(0.5f);
        assertEquals(1.5f, ship.weapons.get(0).cooldownRemaining, 0.1f);
        assertEquals(new Vector2f(-10f, -10f).toString(), left.moduleOffset.toString());
        assertEquals(new Vector2f(-10f, 10f).toString(), right.moduleOffset.toString());
        assertEquals(20f, left.facing, 0.5f);
    }
}
