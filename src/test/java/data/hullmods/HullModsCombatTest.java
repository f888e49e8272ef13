/*
 * Tests Knight and AL hull mods on test_cruiser, a zero-armor cruiser hull rebuilt with a new
 * engine before each test. variant writes test_variant with the given hull mods, ship spawns it,
 * spec fetches a hull mod's spec, and hit applies one beam hit to a reset ship. The checks cover
 * stat changes, damage taken by type, weapon ranges, repair over time, staged buffs tied to CR,
 * and beam damage cuts. They also cover a damage cut that builds and falls with hits, status
 * lines, incompatibility, and tooltip text and layout.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI.AIHints;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInBeam;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;
import standin.game.StandInHull;
import standin.game.StandInHullModSpec;
import standin.game.StandInShip;
import standin.game.StandInShipStats;
import standin.game.StandInSprite;
import standin.game.StandInTooltip;
import standin.game.StandInVariant;
import standin.game.StandInWeapon;

import static org.junit.jupiter.api.Assertions.*;

class HullModsCombatTest {
    StandInCombatEngine engine;
    /**
     * The hull is kept in a field so that a test can change it, such as giving it armor, before
     * spawning.
     */
    StandInHull hull;

    @BeforeEach
    void startCombat() {
        Launcher.loadApplication(new File("."));
        engine = StandInGame.combatEngine = new StandInCombatEngine();
        hull = StandInGame.settings.addHull("test_cruiser", ShipAPI.HullSize.CRUISER);
        hull.armor = 0f;
    }

    StandInVariant variant(String... hullMods) {
        return StandInGame.settings.addVariant("test_variant", "test_cruiser", hullMods);
    }

    StandInShip ship(String... hullMods) {
        variant(hullMods);
        return engine.spawnShip("test_variant");
    }

    static StandInHullModSpec spec(String id) {
        return StandInGame.settings.hullMods.get(id);
    }

    @Test
    void primusArboreTradesHullAndSuppliesForFlux() {
        hull.armor = 100f;
        StandInVariant variant = variant("AL_primusArbore");
        variant.fluxCapacitors = 20;
        variant.fluxVents = 15;
        StandInShip ship = engine.spawnShip("test_variant");

        // From a base of 1000 capacity and 100 dissipation, 20 capacitors add 200 each plus 50
        // each from the hull mod (1000), and 15 vents add 10 each plus 5 each (75). Supplies
        // become 10 × 1.25 = 12.5, and hull and armor both lose 10%.
        assertEquals(1000f + 200f * 20 + 1000f, ship.stats.fluxCapacity.getModifiedValue(), 0.01f);
        assertEquals(100f + 10f * 15 + 75f, ship.stats.fluxDissipation.getModifiedValue(), 0.01f);
        assertEquals(12.5f, ship.stats.suppliesPerMonth.getModifiedValue(), 0.01f);
        assertEquals(900f, ship.hitpoints, 0.01f);
        assertEquals(90f, ship.armor, 0.01f);
        assertTrue(spec("AL_primusArbore").tooltip(ShipAPI.HullSize.CRUISER, ship, false).text()
                .contains("adds 50 flux capacity and each flux vent 5 flux dissipation. Armor and hull are reduced by 10%, and supplies per month rise by 25%"));
    }

    @Test
    void primusArborePenaltiesHoldWithoutVariant() {
        // With bare stats and no variant, supplies still rise 25% and hull and armor still lose
        // 10%, but flux capacity stays 0.
        StandInShipStats stats = new StandInShipStats();
        stats.suppliesPerMonth.setBaseValue(100f);
        spec("AL_primusArbore").plugin.applyEffectsBeforeShipCreation(ShipAPI.HullSize.CRUISER, stats, "AL_primusArbore");
        assertEquals(125f, stats.suppliesPerMonth.getModifiedValue(), 0.01f);
        assertEquals(90f, stats.hullBonus.computeEffective(100f), 0.01f);
        assertEquals(90f, stats.armorBonus.computeEffective(100f), 0.01f);
        assertEquals(0f, stats.fluxCapacity.getModifiedValue(), 0.01f);
    }

    @Test
    void arrivalEnhanceToughensHullAndWeapons() {
        // Hull rises 20% to 1200, a 115 hit of any of the four types does 100 to hull, and every
        // weapon type deals 10% more.
        StandInShip ship = ship("Knight_arrivalEnhance");
        assertEquals(1200f, ship.hitpoints, 0.01f);
        for (DamageType type : new DamageType[]{DamageType.ENERGY, DamageType.HIGH_EXPLOSIVE, DamageType.KINETIC, DamageType.FRAGMENTATION}) {
            assertEquals(100f, engine.applyDamage(null, ship, 115f, type, false).damageToHull, 0.01f, type.name());
        }
        assertEquals(110f, ship.stats.energyWeaponDamageMult.computeEffective(100f), 0.01f);
        assertEquals(110f, ship.stats.missileWeaponDamageMult.computeEffective(100f), 0.01f);
        assertEquals(110f, ship.stats.ballisticWeaponDamageMult.computeEffective(100f), 0.01f);
    }

    @Test
    void voidLenExtendsBeamsAndEnergyUpTo900() {
        // Beams of 850 and 950 range both end at 900, and the 600 pulse weapon gains 100. The PD
        // beam, the ballistic cannon and the weapon with no slot keep their ranges.
        StandInVariant variant = variant("Knight_voidLen");
        StandInWeapon beam850 = new StandInWeapon("beam850", "WS1", WeaponType.ENERGY, 850f, true);
        StandInWeapon beam950 = new StandInWeapon("beam950", "WS2", WeaponType.ENERGY, 950f, true);
        StandInWeapon pulse = new StandInWeapon("pulse", "WS3", WeaponType.ENERGY, 600f, false);
        StandInWeapon pdBeam = new StandInWeapon("pdBeam", "WS4", WeaponType.ENERGY, 500f, true, AIHints.PD);
        StandInWeapon cannon = new StandInWeapon("cannon", "WS5", WeaponType.BALLISTIC, 700f, false);
        StandInWeapon unslotted = new StandInWeapon("loose", null, WeaponType.ENERGY, 600f, true);
        unslotted.slot = null;
        variant.weapons.addAll(List.of(beam850, beam950, pulse, pdBeam, cannon, unslotted));
        StandInShip ship = engine.spawnShip("test_variant");

        assertEquals(900f, ship.getWeaponBaseRange(beam850), 0.01f);
        assertEquals(900f, ship.getWeaponBaseRange(beam950), 0.01f);
        assertEquals(700f, ship.getWeaponBaseRange(pulse), 0.01f);
        assertEquals(500f, ship.getWeaponBaseRange(pdBeam), 0.01f);
        assertEquals(700f, ship.getWeaponBaseRange(cannon), 0.01f);
        assertEquals(600f, ship.getWeaponBaseRange(unslotted), 0.01f);
    }

    @Test
    void engravedDevotionRepairsBelowAQuarterHull() {
        StandInShip ship = ship("Knight_engravedDevotion");
        // 900 damage leaves 100 of 1000 hull, under a quarter. A second later hull is 200 with
        // particles shown, and five seconds after that it is at or just above 250.
        engine.applyDamage(null, ship, 900f, DamageType.ENERGY, false);
        engine.advanceSeconds(1f);
        assertEquals(200f, ship.hitpoints, 0.1f);
        assertFalse(engine.particles.isEmpty());
        engine.advanceSeconds(5f);
        assertEquals(250f, ship.hitpoints, 2f);
        assertTrue(ship.hitpoints >= 250f);
    }

    @Test
    void engravedDevotionLeavesAHealthyShipAlone() {
        StandInShip ship = ship("Knight_engravedDevotion");
        // 700 damage leaves 300 hull, which is 30% and above the quarter line, so nothing is
        // repaired and no particles appear.
        engine.applyDamage(null, ship, 700f, DamageType.ENERGY, false);
        engine.advanceSeconds(2f);
        assertEquals(300f, ship.hitpoints, 0.01f);
        assertTrue(engine.particles.isEmpty());
    }

    @Test
    void beaspiritStagesUpWhileCrHolds() {
        StandInShip ship = ship("Knight_beaspirits");
        // After 101 seconds at full CR, damage taken is 15% lower for kinetic, HE, energy and EMP
        // but not for fragmentation, and all three rates of fire rise 25%.
        engine.advanceSeconds(101f);
        assertEquals(85f, engine.applyDamage(null, ship, 100f, DamageType.KINETIC, false).damageToHull, 0.01f);
        assertEquals(0.85f, ship.stats.highExplosiveDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(0.85f, ship.stats.energyDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(0.85f, ship.stats.empDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.fragmentationDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, ship.stats.ballisticRoFMult.getModifiedValue(), 0.001f);
        assertEquals(1.25f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);

        // CR 0.49 drops every bonus within a frame and turns the weapon glow off. At 0.5 the
        // bonuses come back, and after 300 seconds a later stage gives a 30% cut and 1.5 missile
        // rate of fire.
        ship.cr = 0.49f;
        engine.advance(1f / 60f);
        assertEquals(1f, ship.stats.kineticDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0f, ship.weaponGlow, 0.001f);

        ship.cr = 0.5f;
        engine.advanceSeconds(300f);
        assertEquals(0.7f, ship.stats.kineticDamageTakenMult.getModifiedValue(), 0.001f);
        assertEquals(1.5f, ship.stats.missileRoFMult.getModifiedValue(), 0.001f);
    }

    @Test
    void absoluteMirrorTurnsAsideHeavyBeams() {
        StandInShip ship = ship("Knight_absoluteMirror");
        assertEquals("graphics/fx/Knight_shieldInner.png", ship.shield.innerSprite);

        // A 750 beam is halfway between 500 and 1000, so it gets half the cut: 12.5% off gives
        // 656.25 on hull. On the shield the cut is halved, so 750 × 0.9375 = 703.125 and 1200
        // loses 12.5%. 1000 on hull gets the full 25% and 400 gets none.
        assertEquals(656.25f, hit(ship, 750f, false), 0.01f);
        assertEquals(703.125f, hit(ship, 750f, true), 0.01f);
        assertEquals(750f, hit(ship, 1000f, false), 0.01f);
        assertEquals(1200f * 0.875f, hit(ship, 1200f, true), 0.01f);
        assertEquals(400f, hit(ship, 400f, false), 0.01f);
        // A hit that is not from a beam passes in full.
        assertEquals(750f, engine.applyDamage(null, ship, 750f, DamageType.ENERGY, false).damageToHull, 0.01f);
        assertFalse(engine.particles.isEmpty());

        StandInHullModSpec spec = spec("Knight_absoluteMirror");
        // The kab_tips string appears only in the expanded tooltip.
        String tip = StandInGame.settings.getString("ALP_hullmod", "kab_tips");
        assertTrue(spec.tooltip(ShipAPI.HullSize.CRUISER, ship, true).text().contains(tip));
        assertTrue(spec.tooltip(ShipAPI.HullSize.CRUISER, ship, false).text().startsWith("Beam hits do up to 25% less damage: the cut starts above 500 damage and is full at 1000"));
        assertFalse(spec.tooltip(ShipAPI.HullSize.CRUISER, ship, false).text().contains(tip));
    }

    /** A beam hit of that damage: what it did to the hull, or to the shield as flux. */
    float hit(StandInShip ship, float damage, boolean shieldHit) {
        // Each call restores hull to 2000 and empties flux so that one hit cannot change the next.
        ship.hitpoints = 2000f;
        ship.flux = 0f;
        var result = engine.applyDamage(new StandInBeam(damage, DamageType.ENERGY), ship, damage, DamageType.ENERGY, shieldHit);
        return shieldHit ? result.damageToShields : result.damageToHull;
    }

    @Test
    void awFrameWorkBuildsUpAndFallsOffWithHits() {
        StandInShip ship = ship("AL_awFrameWork");
        engine.playerShip = ship;
        // Two seconds in, the player's status reads a 19.8% cut, shown as a buff.
        engine.advanceSeconds(2f);
        StandInCombatEngine.Status status = engine.status.values().iterator().next();
        assertEquals("AW Framework", status.title());
        assertEquals("Hull and armor damage taken -19.8%", status.data());
        assertFalse(status.isDebuff());

        engine.advanceSeconds(5f);
        // At seven seconds the cut is the full 33%, so 100 does 67. Hits make the cut fall 33%
        // over 5 seconds, or 6.6% a second, so one second later 100 does 73.6 and 2.5 seconds
        // later the cut is 16.5%.
        assertEquals(67f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToHull, 0.01f);
        engine.advanceSeconds(1f);
        assertEquals(73.6f, engine.applyDamage(null, ship, 100f, DamageType.ENERGY, false).damageToHull, 0.1f);
        engine.advanceSeconds(1.5f);
        assertEquals(0.33f - 0.066f * 2.5f, 1f - ship.stats.hullDamageTakenMult.getModifiedValue(), 0.002f);
        // The shield hit does not restart the 2 second wait after the last hull hit at 8 seconds.
        // The loss runs to 10 seconds, 3 seconds in all, and the cut then builds at 3.3% a second
        // for the last half second.
        engine.applyDamage(null, ship, 100f, DamageType.ENERGY, true);
        engine.advanceSeconds(1f);
        assertEquals(0.33f - 0.066f * 3f + 0.033f * 0.5f, 1f - ship.stats.armorDamageTakenMult.getModifiedValue(), 0.003f);
    }

    @Test
    void aHitArmorTakesWholeUnderAwFrameWorkLeavesTheHullAlone() {
        hull.armor = 1000f;
        StandInShip ship = ship("AL_awFrameWork");
        engine.advanceSeconds(7f);
        // With 1000 armor and the cut at full, a 59 hit leaves the hull untouched.
        assertEquals(0f, engine.applyDamage(null, ship, 59f, DamageType.ENERGY, false).damageToHull);
    }

    @Test
    void awFrameWorkShowsTheWaitOnceItIsGone() {
        StandInShip ship = ship("AL_awFrameWork");
        engine.playerShip = ship;
        // A small hit each second for six seconds removes the cut. The last hit came a second ago,
        // so the status is a debuff with one second left of the 2 second wait.
        for (int i = 0; i < 6; i++) {
            engine.applyDamage(null, ship, 1f, DamageType.ENERGY, false);
            engine.advanceSeconds(1f);
        }
        StandInCombatEngine.Status status = engine.status.values().iterator().next();
        assertEquals("Builds again in 1 s", status.data());
        assertTrue(status.isDebuff());
        assertEquals(1f, ship.stats.hullDamageTakenMult.getModifiedValue(), 0.001f);
    }

    @Test
    void awFrameWorkClashesWithConvertedHangar() {
        // Converted Hangar makes the hull mod unapplicable, gives that reason and adds an
        // incompatibility line at the end of the tooltip, while without it the hull mod applies.
        StandInShip ship = ship("AL_awFrameWork", "converted_hangar");
        StandInHullModSpec spec = spec("AL_awFrameWork");
        assertFalse(spec.plugin.isApplicableToShip(ship));
        assertEquals("Incompatible with Converted Hangar", spec.plugin.getUnapplicableReason(ship));
        assertTrue(spec.plugin.isApplicableToShip(ship("AL_awFrameWork")));
        String text = spec.tooltip(ShipAPI.HullSize.CRUISER, ship, false).text();
        assertTrue(text.contains("cut by up to 33%. The cut is lost in 5 seconds while armor or hull is hit, and builds again after 2 seconds"));
        assertTrue(text.contains("taking 10 seconds"));
        assertTrue(text.endsWith("Incompatible with: Converted Hangar"));
    }

    @Test
    void knightHullModsShareOneHighlightPanelSizedToTheTooltip() {
        // The Knight hull mods share one name color, and the AL hull mod has none.
        StandInShip ship = ship("Knight_voidLen");
        assertEquals(new Color(157, 252, 255), spec("Knight_voidLen").plugin.getNameColor());
        assertEquals(new Color(157, 252, 255), spec("Knight_beaspirits").plugin.getNameColor());
        assertNull(spec("AL_primusArbore").plugin.getNameColor());

        StandInTooltip tooltip = spec("Knight_voidLen").tooltip(ShipAPI.HullSize.CRUISER, ship, true);
        // The mirror's section goes into the voidLen tooltip and shares its single panel
        // component. Once the tooltip's width is set and it advances, the shared panel's sprite
        // takes that width.
        spec("Knight_absoluteMirror").plugin.addPostDescriptionSection(tooltip, ShipAPI.HullSize.CRUISER, ship, 300f, false);
        assertEquals(1, tooltip.components.size());
        tooltip.position.width = 300f;
        tooltip.advance(0.5f);
        StandInSprite sprite = (StandInSprite) Knight_BaseHullMod.panelPlugin.sprite;
        assertEquals(300f, sprite.width);
        // the description line and the mirror's tip with its pad of 5
        assertEquals(64f + 20f + 25f, Knight_BaseHullMod.panelPlugin.scrollLength);
    }
}
