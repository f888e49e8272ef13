/*
 * Tests what happens when each weapon's shot lands or its beam reaches a target, running
 * everything through a full combat engine. Each test fits a cruiser with one weapon by id. It then
 * fires the weapon, or spawns the weapon's projectile directly, and calls hit on an enemy.
 * Afterwards it reads the particles, arcs, sounds, damage and corrosions the engine recorded. The
 * engine, hull and sound log are reset before every test, so the helpers always work on that
 * test's own state. Corrosions are read from the corrosion plugin held in the engine's custom
 * data, which only exists once some hull hit has registered it.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;

import data.scripts.plugins.AL_FieryCorrosionPlugin;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.visual.CustomBeamTrail;

import java.io.File;
import java.util.List;

import org.dark.shaders.distortion.WaveDistortion;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInHull;
import standin.game.StandInProjectile;
import standin.game.StandInShip;
import standin.game.StandInSoundPlayer;
import standin.game.StandInVariant;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class HitEffectsTest {
    StandInCombatEngine engine;
    StandInHull hull;
    /**
     * Hit location for most tests: 450 units out along x from the firing ship at the origin, short
     * of enemies placed at 500 or beyond.
     */
    final Vector2f point = new Vector2f(450f, 0f);

    @BeforeEach
    void startCombat() {
        // Loads the game data rooted at the working directory; every hull, variant, weapon and
        // projectile id below is looked up from it.
        Launcher.loadApplication(new File("."));
        // The engine is stored in the game as well as in this field, so the code under test and
        // the assertions share one instance, new for each test.
        engine = StandInGame.combatEngine = new StandInCombatEngine();
        // The sound log belongs to the game object, not the engine, so without clearing it
        // sounds() would also count plays from earlier tests.
        StandInGame.soundPlayer.sounds.clear();
        hull = StandInGame.settings.addHull("test_hull", ShipAPI.HullSize.CRUISER);
        hull.systemId = "AL_LoongSwing";
        // Every ship here, enemies included, uses this hull, so 5000 hitpoints keep targets alive
        // through checks such as the widow's 1600 damage.
        hull.hitpoints = 5000f;
    }

    /** A ship at the origin, facing 0, fitted with the weapons, by id, in slots WS0, WS1, ... */
    StandInShip ship(String... weaponIds) {
        StandInVariant variant = StandInGame.settings.addVariant("test_variant", "test_hull");
        // Slot names follow the current count, so the first id goes in WS0 and the second in WS1;
        // weapons.get(0) is always the first id.
        for (String id : weaponIds) variant.weaponIds.put("WS" + variant.weaponIds.size(), id);
        return engine.spawnShip("test_variant");
    }

    StandInShip enemy(float x, float y) {
        // An enemy is a weaponless ship of the same hull, moved to owner 1 and to the given point.
        StandInShip enemy = ship();
        enemy.owner = 1;
        enemy.location.set(x, y);
        return enemy;
    }

    /** Fires the ready weapon and gives its shot as it leaves. */
    StandInProjectile shoot(StandInWeapon weapon) {
        weapon.fire();
        // Frames run until the weapon's cooldown starts, which marks the shot as released even for
        // weapons that charge first; the 600-frame cap stops after ten simulated seconds.
        for (int frame = 0; frame < 600 && weapon.cooldownRemaining <= 0f; frame++) engine.advance(1f / 60f);
        // The newest projectile is taken as the shot; with no projectiles at all this get throws.
        return engine.projectiles.get(engine.projectiles.size() - 1);
    }

    long count(String kind) {
        return engine.particles.stream().filter(particle -> particle.kind().equals(kind)).count();
    }

    float damageTaken(StandInShip ship) {
        // Hull and armor lost are summed, so a target at 4000 of 5000 hitpoints with full armor
        // counts 1000.
        return ship.getMaxHitpoints() - ship.hitpoints + ship.getMaxArmor() - ship.armor;
    }

    List<AL_FieryCorrosionPlugin.Corrosion> corrosions() {
        // Before any corroding hit the plugin is absent from custom data, and an empty list is
        // returned instead.
        AL_FieryCorrosionPlugin plugin = (AL_FieryCorrosionPlugin) engine.customData.get(AL_FieryCorrosionPlugin.class.getName());
        return plugin == null ? List.of() : plugin.corrosions;
    }

    List<Float> sounds(String id) {
        // Pitches of the plays with that id, in the order they were logged.
        return StandInGame.soundPlayer.sounds.stream().filter(sound -> sound.id().equals(id)).map(StandInSoundPlayer.Sound::pitch).toList();
    }

    @Test
    void widowAddsFragmentationPeakingAtHalfRangeAndWalksEmpThroughTheHull() {
        StandInWeapon widow = ship("Knight_widow").weapons.get(0);
        // Hits land 500 and 1000 units from the firing ship; the extra fragmentation is expected
        // only at the first and gone at the second.
        StandInShip near = enemy(540f, 0f), far = enemy(1050f, 0f);
        shoot(widow).hit(near, new Vector2f(500f, 0f), false);
        // 1000 base damage plus the 600 bonus at the peak.
        assertEquals(1000f + 600f, damageTaken(near), 0.1f);
        // Four EMP steps of 200, each scaled by a further 0.9: 0.9 + 0.81 + 0.729 + 0.6561 =
        // 3.0951, about 619 EMP in all.
        assertEquals(200f * (0.9f + 0.81f + 0.729f + 0.6561f), near.empTaken, 0.01f);

        // Waits out the refire so shoot gets a fresh shot.
        engine.advanceSeconds(3.1f);
        shoot(widow).hit(far, new Vector2f(1000f, 0f), false);
        assertEquals(1000f, damageTaken(far), 0.1f);
    }

    @Test
    void overloadCannonHitFlaresWithThreeRings() {
        StandInShip enemy = enemy(500f, 0f);
        shoot(ship("AL_overloadcannon").weapons.get(0)).hit(enemy, point, false);
        assertEquals(1, count("flare"));
        // Rings are matched by value at the exact hit point.
        assertEquals(3, engine.particles.stream().filter(particle -> particle.kind().equals("RING1") && particle.location().equals(point)).count());
    }

    @Test
    void fireHammerShotsArcAndFlash() {
        shoot(ship("AL_firehammer").weapons.get(0));
        assertEquals(1, engine.arcs.size());
        assertEquals(60f, MathUtils.getDistance(engine.arcs.get(0).from(), engine.arcs.get(0).to()), 20f);
        // Either 3 or 4 smooth particles are accepted.
        assertTrue(count("smooth") >= 3 && count("smooth") <= 4);
    }

    @Test
    void phoenixYellCorrodesHullHitsAndSometimesBurstsButNotOnShields() {
        // Raised before any ship spawns, so the enemy too can absorb 200 hits of 1200.
        hull.hitpoints = 1e6f;
        StandInWeapon yell = ship("AL_phoenixyell").weapons.get(0);
        StandInShip enemy = enemy(500f, 0f);
        // A shield hit (last argument true) must leave neither a corrosion nor an explosion.
        shoot(yell).hit(enemy, point, true);
        assertEquals(0, corrosions().size() + count("explosion"));

        // Projectiles are spawned straight at the hit point, bypassing the cooldown; each one
        // strikes the hull.
        for (int i = 0; i < 200; i++) ((StandInProjectile) engine.spawnProjectile(yell.ship, yell, "AL_phoenixyell", point, 0f, null)).hit(enemy, point, false);
        assertEquals(200, corrosions().size());
        long bursts = count("explosion");
        // Bursts come by chance; 20 to 60 out of 200 hull hits accepts a rate of 10% to 30%.
        assertTrue(bursts >= 20 && bursts <= 60);
        // Damage beyond 1200 per hit is put down to the bursts, each of which must add between 50
        // and 150.
        float bonus = damageTaken(enemy) - 200 * 1200f;
        assertTrue(bonus >= 50f * bursts && bonus <= 150f * bursts);
    }

    @Test
    void chaosDisruptorFiresYingWhileTheSystemIsOnAndEachFormHasItsImpact() {
        StandInShip ship = ship("AL_chaosdisruptor");
        StandInWeapon launcher = ship.weapons.get(0);
        StandInShip enemy = enemy(500f, 0f);
        StandInProjectile yang = shoot(launcher);
        assertEquals("AL_chaosdisruptor_missile", yang.getProjectileSpecId());
        yang.hit(enemy, point, false);

        engine.advanceSeconds(2.1f);
        ship.useSystem();
        StandInProjectile ying = shoot(launcher);
        // The yang missile was removed by its hit, so the ying shot is the only live projectile.
        assertEquals(List.of(ying), engine.projectiles);
        assertEquals("AL_chaosdisruptor_missile_ying", ying.getProjectileSpecId());
        ying.hit(enemy, point, true);
        ((StandInProjectile) engine.spawnProjectile(ship, launcher, "AL_chaosdisruptor_split_ying", point, 0f, null)).hit(enemy, point, false);

        // Only particles made with this very point object count (identity, not equality): the yang
        // hull hit gives 300, the ying shield hit 300, the split ying hull hit 150.
        assertEquals(List.of(300f, 300f, 150f), engine.particles.stream().filter(particle -> particle.kind().equals("smooth") && particle.location() == point).map(StandInCombatEngine.Particle::size).toList());
        // In the same order: golden for yang, bright lilac for both ying forms.
        assertEquals(List.of(Constants.SOLID_GOLDEN_0, Constants.SOLID_BRIGHT_LILAC, Constants.SOLID_BRIGHT_LILAC), engine.particles.stream().filter(particle -> particle.kind().equals("smooth") && particle.location() == point).map(StandInCombatEngine.Particle::color).toList());
        // Two corrosions, matching the two hull hits; the ying shield hit adds none.
        assertEquals(2, corrosions().size());
    }

    @Test
    void flameDrivenSpearCorrodesHullHitsWithAShareOfFluxAndSoundsOnlyThen() {
        StandInWeapon spear = ship("AL_flamedrivenspear").weapons.get(0);
        StandInShip enemy = enemy(500f, 0f);
        StandInProjectile shot = shoot(spear);
        // Firing alone puts out 3 to 6 smooth particles.
        assertTrue(count("smooth") >= 3 && count("smooth") <= 6);
        shot.hit(enemy, point, false);
        assertEquals(75f, corrosions().get(0).flux, 25f);
        assertEquals(1, sounds("AL_fireflushpulse_impact").size());
        assertEquals(15, count("hit"));

        // Against a dead target the second hull hit adds no corrosion and no sound, though
        // explosions still reach two in all.
        enemy.alive = false;
        engine.advanceSeconds(1.1f);
        shoot(spear).hit(enemy, point, false);
        assertEquals(1, corrosions().size());
        assertEquals(1, sounds("AL_fireflushpulse_impact").size());
        assertEquals(2, count("explosion"));
    }

    @Test
    void subspaceMineDetonationCorrodesShipsCaughtOffShield() {
        StandInShip ship = ship();
        // Against the detonation at (1000, 0): caught is 100 units off with no shield, shielded is
        // 100 off with its shield raised, and outside is 250 off.
        StandInShip caught = enemy(1100f, 0f), shielded = enemy(1000f, 100f), outside = enemy(1000f, -250f);
        shielded.shield.raised = true;
        StandInProjectile mine = (StandInProjectile) engine.spawnProjectile(ship, null, "AL_subspace_detonation_fake", new Vector2f(1000f, 0f), 0f, null);
        // Runs until the engine drops the mine, capped at 600 frames.
        for (int frame = 0; frame < 600 && engine.projectiles.contains(mine); frame++) engine.advance(1f / 60f);
        assertEquals(List.of(caught), corrosions().stream().map(corrosion -> corrosion.target).toList());
        // The detonation itself deals no damage and puts no flux on the raised shield.
        assertEquals(0f, damageTaken(caught) + damageTaken(shielded) + damageTaken(outside) + shielded.flux);
        assertInstanceOf(WaveDistortion.class, engine.distortions.get(0));
    }

    @Test
    void hoPulseCannonsPitchUpWhenCoolArcAndSprayTheirImpacts() {
        StandInShip ship = ship("AL_hos_pulsecannon", "AL_hov_pulsecannon");
        StandInShip enemy = enemy(500f, 0f);
        engine.advance(1f / 60f);
        ship.weapons.forEach(StandInWeapon::fire);
        engine.advance(1f / 60f);
        // At zero flux both cannons fire at pitch 1.2.
        assertEquals(1.2f, sounds("AL_hos_pulsecannon_fire").get(0), 0.001f);
        assertEquals(1.2f, sounds("AL_hov_pulsecannon_fire").get(0), 0.001f);
        assertEquals(1 + 2, engine.plugins.size(), "the settings' ALP_CombatPlugin and the two shots'");
        engine.advanceSeconds(0.25f);
        // Within 0.25 seconds the two shots have drawn four arcs and their plugins have removed
        // themselves.
        assertEquals(4, engine.arcs.size());
        assertEquals(1, engine.plugins.size());

        engine.projectiles.get(0).hit(enemy, point, false);
        // A hull hit sprays 6 square particles, and a shield hit on the same projectile adds 10
        // more.
        assertEquals(6, count("SMOOTH_SQ"));
        engine.projectiles.get(0).hit(enemy, point, true);
        assertEquals(16, count("SMOOTH_SQ"));

        ship.flux = 600f;
        engine.advanceSeconds(5f);
        ship.weapons.get(0).fire();
        engine.advance(1f / 60f);
        // At 600 flux the next shot plays at pitch 1.
        assertEquals(1f, sounds("AL_hos_pulsecannon_fire").get(1), 0.001f);
    }

    @Test
    void soulDriverTrailsPulsingNodesAndArcsThroughShieldsByHardFlux() {
        StandInWeapon driver = ship("Knight_souldriver").weapons.get(0);
        StandInShip enemy = enemy(600f, 0f);
        enemy.shield.raised = true;
        enemy.hardFlux = 1000f;
        driver.fire();
        engine.advance(1f / 60f);
        // The beam only exists after a frame of firing, so its target is set then.
        driver.activeBeam.damageTarget = enemy;
        engine.advanceSeconds(0.5f);
        CustomBeamTrail trail = (CustomBeamTrail) engine.layeredPlugins.get(0);
        assertEquals(3, trail.nodes.size());
        float radius = trail.nodes.get(0).radius;
        engine.advance(1f / 60f);
        // The node radius changes from frame to frame and stays between 15 and 75.
        assertNotEquals(radius, trail.nodes.get(0).radius);
        assertTrue(radius >= 15f && radius <= 75f);

        engine.advanceSeconds(3.6f);
        int arcs = engine.arcs.size();
        // Arcs through the raised shield come at random, between 2 and 15 over 3.6 seconds, each
        // dealing exactly 200 EMP.
        assertTrue(arcs >= 2 && arcs <= 15);
        assertEquals(200f * arcs, enemy.empTaken, 0.01f);
        // Zeroing the dynamic stat shield_pierced_mult stops further arcs, so the count holds.
        enemy.stats.dynamic.put("shield_pierced_mult", 0f);
        engine.advanceSeconds(1f);
        assertEquals(arcs, engine.arcs.size());
        engine.advanceSeconds(3f);
        assertTrue(engine.layeredPlugins.isEmpty());
    }

    @Test
    void bladeOfCleavingFireBlastsOnceWhereItsFlameFrontMeetsTheTarget() {
        StandInWeapon blade = ship("AL_bladeofcleavingfire").weapons.get(0);
        // Distances from the target at (600, 0): beside is about 255 away and far about 503.
        StandInShip target = enemy(600f, 0f), beside = enemy(550f, 250f), far = enemy(550f, -500f);
        blade.fire();
        engine.advance(1f / 60f);
        blade.activeBeam.damageTarget = target;
        engine.advanceSeconds(0.5f);
        assertEquals(7.6f, blade.activeBeam.width, 0.001f);
        assertEquals(0, count("nebula"));

        engine.advanceSeconds(1f);
        // By 1.5 seconds the flame front has met the target: nebula particles appear, beside takes
        // 500 and far takes nothing.
        assertTrue(count("nebula") > 0);
        assertEquals(500f, damageTaken(beside), 0.1f);
        assertEquals(0f, damageTaken(far));
        engine.advanceSeconds(1f);
        // Another second adds nothing, so the blast happens once.
        assertEquals(500f, damageTaken(beside), 0.1f);
        blade.activeBeam.damageTarget = null;
        engine.advance(1f / 60f);
        assertEquals(550f, MathUtils.getDistance(blade.activeBeam.from, blade.activeBeam.to), 0.1f);
    }

    @Test
    void fieryCorrosionsBurnTheirDamageAndFluxOverTheirDurationCreditedToTheirSource() {
        StandInShip ship = ship("AL_flamedrivenspear");
        StandInShip enemy = enemy(500f, 0f);
        float[] burnt = {0f};
        // Only armor and hull damage whose source is the firing ship is tallied, so the burn must
        // be credited to that ship.
        enemy.addListener((DamageListener) (source, target, result) -> burnt[0] += source == ship ? result.getTotalDamageToArmor() + result.getDamageToHull() : 0f);
        shoot(ship.weapons.get(0)).hit(enemy, point, false);
        engine.advanceSeconds(1.1f);
        shoot(ship.weapons.get(0)).hit(enemy, point, false);
        assertEquals(125f, burnt[0], 5f);
        assertEquals(2, corrosions().size());
        // Flux is read now, because the list empties once both corrosions finish.
        float flux = corrosions().get(0).flux + corrosions().get(1).flux;
        engine.advanceSeconds(2.1f);
        assertTrue(corrosions().isEmpty());
        // Together the two corrosions burn 500, and their whole flux becomes the target's hard
        // flux.
        assertEquals(500f, burnt[0], 0.1f);
        assertEquals(flux, enemy.hardFlux, 0.1f);
    }
}
