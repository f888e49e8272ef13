/*
 * Tests the effects weapons have while they are fitted and firing, as opposed to on a hit. These
 * include animation frames and alpha tied to the ship system or to death, cooldowns and range
 * scaled by flux, sprite offsets, charge-up particles and ripples, and recoil. Each test builds a
 * 500-mass cruiser with AL_LoongSwing, fits weapons by id with optional hull mods, then fires or
 * advances the engine and reads weapon, sprite, ship and engine state.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.utils.ALP_ScaleRippleDistortion;

import java.io.File;

import org.dark.shaders.distortion.RippleDistortion;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInHull;
import standin.game.StandInShip;
import standin.game.StandInSprite;
import standin.game.StandInVariant;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class WeaponEffectsTest {
    StandInCombatEngine engine;
    StandInHull hull;

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        // A new engine each test, placed in the game as well as in the field.
        engine = StandInGame.combatEngine = new StandInCombatEngine();
        hull = StandInGame.settings.addHull("test_hull", ShipAPI.HullSize.CRUISER);
        hull.systemId = "AL_LoongSwing";
        // Mass 500 fixes the recoil checks: -300 / 500 gives a velocity of -0.6.
        hull.mass = 500f;
    }

    /** A ship fitted with the weapons, by id, in slots WS0, WS1, ..., with the hull mods. */
    StandInShip ship(String[] weaponIds, String... hullMods) {
        // Hull mods go onto the variant, so ships built with and without them differ only in those
        // mods.
        StandInVariant variant = StandInGame.settings.addVariant("test_variant", "test_hull", hullMods);
        for (String id : weaponIds) variant.weaponIds.put("WS" + variant.weaponIds.size(), id);
        return engine.spawnShip("test_variant");
    }

    StandInShip ship(String... weaponIds) {
        return ship(weaponIds, new String[0]);
    }

    long count(String kind) {
        return engine.particles.stream().filter(particle -> particle.kind().equals(kind)).count();
    }

    void kill(StandInShip ship) {
        // 5000 energy damage from no source and not on shields, used here to destroy the ship.
        engine.applyDamage(null, ship, 5000f, DamageType.ENERGY, false);
    }

    @Test
    void systemLinkedDecorationFollowsTheSystemLevelAndStopsOnDeath() {
        StandInShip ship = ship("ALP_systemlinkeddeco");
        StandInWeapon.Animation animation = ship.weapons.get(0).animation;
        ship.useSystem();
        engine.advanceSeconds(0.5f);
        // Half a second into the system, the decoration's alpha tracks the system level at about
        // 0.5 and it shows frame 1.
        assertEquals(0.5f, animation.alphaMult, 0.02f);
        assertEquals(1, animation.frame);

        kill(ship);
        // One frame after death the decoration is cleared to alpha 0 and frame 0, and its
        // animation is paused.
        engine.advance(1f / 60f);
        assertEquals(0f, animation.alphaMult);
        assertEquals(0, animation.frame);
        assertTrue(animation.paused);
    }

    @Test
    void fireHammerCyclesMoreSlowlyAsFluxRises() {
        StandInShip ship = ship("AL_firehammer");
        StandInWeapon hammer = ship.weapons.get(0);
        hammer.fire();
        engine.advanceSeconds(1f);
        // At zero flux, one second after firing, one second of cooldown remains.
        assertEquals(1f, hammer.cooldownRemaining, 0.02f);

        ship.flux = 500f;
        engine.advanceSeconds(1f);
        // At 500 flux the next second counts the cooldown down by only 0.75, from 1 to 0.25.
        assertEquals(0.25f, hammer.cooldownRemaining, 0.02f);
    }

    @Test
    void fakeDecorativeTurnsTransparentAndStillFires() {
        StandInWeapon weapon = ship("Knight_fakedecorative").weapons.get(0);
        weapon.fire();
        engine.advance(1f / 60f);
        // The sprite turns fully transparent while the weapon keeps firing with a normal
        // one-second cooldown.
        assertEquals(0, weapon.sprite.color.getAlpha());
        assertTrue(weapon.isFiring());
        assertEquals(1f, weapon.cooldownRemaining, 0.001f);
    }

    @Test
    void holyGrailAndAutoStopAnimationsStopWhenTheShipDiesUnpaused() {
        StandInShip ship = ship("Knight_animationholygrail", "Knight_animationautostop");
        StandInWeapon grail = ship.weapons.get(0), autoStop = ship.weapons.get(1);
        // The ship dies while the engine is paused, so the first frame shows what each script does
        // while paused.
        engine.paused = true;
        kill(ship);
        engine.advance(1f / 60f);
        assertTrue(grail.animation.paused);
        assertFalse(autoStop.animation.paused);
        assertEquals(255, autoStop.sprite.color.getAlpha());

        engine.paused = false;
        engine.advance(1f / 60f);
        // Once unpaused, the grail's animation alpha drops to 0 with its sprite left at 255, while
        // the auto-stop pauses and zeroes both.
        assertEquals(0f, grail.animation.alphaMult);
        assertEquals(255, grail.sprite.color.getAlpha());
        assertTrue(autoStop.animation.paused);
        assertEquals(0f, autoStop.animation.alphaMult);
        assertEquals(0, autoStop.sprite.color.getAlpha());
    }

    @Test
    void taowuCoverSlidesWithTheSmoothedSystemLevel() {
        StandInShip ship = ship("AL_taowucover");
        StandInSprite cover = ship.weapons.get(0).sprite;
        engine.advance(1f / 60f);
        assertEquals(14f, cover.centerY, 0.001f);
        ship.useSystem();
        engine.advanceSeconds(0.25f);
        // A quarter second in, the cover has moved 0.15625 of its 12-unit travel, about 15.9;
        // after another second it rests at 26.
        assertEquals(14f + 12f * 0.15625f, cover.centerY, 0.2f);
        engine.advanceSeconds(1f);
        assertEquals(26f, cover.centerY, 0.001f);
    }

    @Test
    void torchChangesNothing() {
        StandInShip ship = ship("AL_torch");
        StandInWeapon torch = ship.weapons.get(0);
        assertInstanceOf(AL_TorchEveryFrameEffect.class, torch.effect);
        torch.fire();
        // The torch fires normally but adds no particles and no push.
        engine.advanceSeconds(0.5f);
        assertEquals(0.5f, torch.cooldownRemaining, 0.02f);
        assertTrue(engine.particles.isEmpty());
        assertEquals(0, ship.velocity.length());
    }

    @Test
    void holySpiritBallBurstsOnEachShotOnly() {
        StandInWeapon ball = ship("Knight_holyspiritball").weapons.get(0);
        engine.advanceSeconds(0.5f);
        assertTrue(engine.particles.isEmpty());

        ball.fire();
        engine.advanceSeconds(0.5f);
        assertEquals(3, ball.ammo);
        // One shot uses one charge, leaving 3, and gives 31 smooth particles and a single ripple
        // of size 300.
        assertEquals(31, count("smooth"));
        assertEquals(300f, ((RippleDistortion) engine.distortions.get(0)).size);
        assertEquals(1, engine.distortions.size());
    }

    @Test
    void widowDrawsParticlesInThenBlastsWithAStretchedRipple() {
        StandInWeapon widow = ship("Knight_widow").weapons.get(0);
        widow.setCurrAngle(30f);
        widow.fire();
        engine.advanceSeconds(0.5f);
        assertTrue(count("hit") > 0);
        // Charging draws particles in for the first half second with no blast yet.
        assertEquals(0, count("explosion"));

        engine.advanceSeconds(0.6f);
        assertEquals(1, count("explosion"));
        ALP_ScaleRippleDistortion ripple = (ALP_ScaleRippleDistortion) engine.distortions.get(0);
        StandInSprite sprite = (StandInSprite) ripple.getSprite();
        assertEquals(300f, sprite.width);
        assertEquals(180f, sprite.height, 0.001f);
        // The ripple sprite is 300 by 180, turned to -60: the weapon angle of 30 less 90.
        assertEquals(-60f, sprite.angle);
    }

    @Test
    void overloadCannonChargesInThenPushesTheShipBack() {
        StandInShip ship = ship("AL_overloadcannon");
        ship.weapons.get(0).fire();
        engine.advanceSeconds(0.5f);
        assertTrue(count("hit") > 0);
        assertEquals(0, ship.velocity.length());

        engine.advanceSeconds(0.6f);
        // After charging, the push is -0.6 along x and none along y; exactly one particle of size
        // 180 appears.
        assertEquals(-300f / 500f, ship.velocity.x, 0.0001f);
        assertEquals(0f, ship.velocity.y, 0.0001f);
        assertEquals(1, engine.particles.stream().filter(particle -> particle.size() == 180f).count());
    }

    @Test
    void phoenixYellDecorationFollowsTheChargeAndFlashesOnEachShot() {
        StandInShip ship = ship("AL_phoenixyell", "AL_phoenixyell_dec");
        StandInWeapon yell = ship.weapons.get(0);
        StandInWeapon.Animation animation = ship.weapons.get(1).animation;
        yell.setCurrAngle(90f);
        yell.fire();
        engine.advanceSeconds(0.75f);
        assertTrue(animation.frame > 0);
        // The decoration frame follows the charge as round(9 × charge level), so a level of 0.5
        // shows frame 5.
        assertEquals(Math.round(9 * yell.chargeLevel), animation.frame);

        engine.advanceSeconds(1f);
        // After the shot: 2 charges left, frame back to 0, one explosion, 27 hit particles, one
        // distortion, and a recoil of -0.6 along y at a weapon angle of 90.
        assertEquals(2, yell.ammo);
        assertEquals(0, animation.frame);
        assertEquals(1, count("explosion"));
        assertEquals(27, count("hit"));
        assertEquals(1, engine.distortions.size());
        assertEquals(-300f / 500f, ship.velocity.y, 0.0001f);

        engine.particles.clear();
        // A decoration on a ship without the yell adds no particles and stays at frame 0.
        StandInShip alone = ship("AL_phoenixyell_dec");
        engine.advanceSeconds(1f);
        assertTrue(engine.particles.isEmpty());
        assertEquals(0, alone.weapons.get(0).animation.frame);
    }

    @Test
    void hoPulseCannonsLoseRangeAndCyclingAsFluxRises() {
        StandInShip ship = ship("AL_hos_pulsecannon", "AL_hov_pulsecannon", "AL_firehammer");
        StandInWeapon cannon = ship.weapons.get(0);
        engine.advance(1f / 60f);
        // At zero flux the ranges are 700 and 800 for the pulse cannons and 700 for the fire
        // hammer.
        assertEquals(700f, cannon.getRange(), 0.01f);
        assertEquals(800f, ship.weapons.get(1).getRange(), 0.01f);
        assertEquals(700f, ship.weapons.get(2).getRange(), 0.01f);

        ship.flux = 600f;
        engine.advanceSeconds(5f);
        // At 600 flux the range falls by 100, and one second after firing 0.5 of cooldown remains.
        assertEquals(600f, cannon.getRange(), 0.01f);
        cannon.fire();
        engine.advanceSeconds(1f);
        assertEquals(0.5f, cannon.cooldownRemaining, 0.02f);

        // Either set of hull mods cuts the range loss to 75, leaving 625 at the same flux.
        for (String[] hullMods : new String[][]{{"fluxdistributor", "fluxbreakers"}, {"AL_frequencybuffergrid"}}) {
            StandInShip advanced = ship(new String[]{"AL_hos_pulsecannon"}, hullMods);
            advanced.flux = 600f;
            engine.advanceSeconds(5f);
            assertEquals(625f, advanced.weapons.get(0).getRange(), 0.01f);
        }
    }
}
