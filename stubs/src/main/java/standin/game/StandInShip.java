/*
 * Stand-in game ship: built from a hull and a variant as the game builds it (each hull mod's
 * applyEffectsBeforeShipCreation on its stats, then hitpoints, armor and flux from them, then
 * applyEffectsAfterShipCreation), with its shield, weapons, CR, listeners and custom data. Each
 * frame its hull mods get advanceInCombat and its advanceable listeners advance.
 */
package standin.game;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class StandInShip implements ShipAPI {
    /** Flux capacity a capacitor adds, and dissipation a vent adds. */
    public static final float CAPACITOR_FLUX = 200f, VENT_DISSIPATION = 10f;

    public final StandInHull hull;
    public final StandInVariant variant;
    public final StandInShipStats stats = new StandInShipStats();
    public final StandInShield shield;
    public final List<Object> listeners = new ArrayList<>();
    public final Map<String, Object> customData = new HashMap<>();
    public final Vector2f location = new Vector2f(), velocity = new Vector2f();
    public float collisionRadius = 50f;
    public float hitpoints, armor, flux, cr;
    public boolean alive = true;
    public float weaponGlow, jitterUnderIntensity;

    public StandInShip(StandInHull hull, StandInVariant variant) {
        this.hull = hull;
        this.variant = variant;
        stats.variant = variant;
        stats.fluxCapacity.setBaseValue(hull.fluxCapacity + CAPACITOR_FLUX * variant.fluxCapacitors);
        stats.fluxDissipation.setBaseValue(hull.fluxDissipation + VENT_DISSIPATION * variant.fluxVents);
        stats.suppliesPerMonth.setBaseValue(hull.suppliesPerMonth);
        for (String id : variant.hullMods) {
            hullMod(id).applyEffectsBeforeShipCreation(hull.size, stats, id);
        }
        hitpoints = getMaxHitpoints();
        armor = getMaxArmor();
        cr = hull.cr;
        shield = hull.shieldRadius > 0f ? new StandInShield(hull.shieldRadius) : null;
        for (String id : variant.hullMods) {
            hullMod(id).applyEffectsAfterShipCreation(this, id);
        }
    }

    private static BaseHullMod hullMod(String id) {
        return StandInGame.settings.hullMods.get(id).plugin;
    }

    public float getMaxHitpoints() {
        return stats.hullBonus.computeEffective(hull.hitpoints);
    }

    public float getMaxArmor() {
        return stats.armorBonus.computeEffective(hull.armor);
    }

    /** One combat frame: the hull mods' advanceInCombat, then the advanceable listeners. */
    public void advance(float amount) {
        for (String id : variant.hullMods) {
            hullMod(id).advanceInCombat(this, amount);
        }
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof AdvanceableListener) ((AdvanceableListener) listener).advance(amount);
        }
    }

    /** The weapon's base range as the ship's WeaponBaseRangeModifier listeners make it. */
    public float getWeaponBaseRange(WeaponAPI weapon) {
        float percent = 0f, flat = 0f, mult = 1f;
        for (Object listener : listeners) {
            if (listener instanceof WeaponBaseRangeModifier) {
                WeaponBaseRangeModifier modifier = (WeaponBaseRangeModifier) listener;
                percent += modifier.getWeaponBaseRangePercentMod(this, weapon);
                flat += modifier.getWeaponBaseRangeFlatMod(this, weapon);
                mult *= modifier.getWeaponBaseRangeMultMod(this, weapon);
            }
        }
        return (weapon.getSpec().getMaxRange() * (1f + percent / 100f) + flat) * mult;
    }

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public boolean hasListenerOfClass(Class<?> listenerClass) {
        for (Object listener : listeners) {
            if (listenerClass.isInstance(listener)) return true;
        }
        return false;
    }

    @Override
    public float getHullLevel() {
        return hitpoints / getMaxHitpoints();
    }

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    @Override
    public void setHitpoints(float hitpoints) {
        this.hitpoints = hitpoints;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public float getCurrentCR() {
        return cr;
    }

    @Override
    public StandInShipStats getMutableStats() {
        return stats;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    @Override
    public ShieldAPI getShield() {
        return shield;
    }

    @Override
    public void setJitterShields(boolean jitterShields) {
    }

    /** Drawing is the renderer's: only the intensity is kept. */
    @Override
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) {
        jitterUnderIntensity = intensity;
    }

    /** Drawing is the renderer's: only the glow level is kept. */
    @Override
    public void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types) {
        weaponGlow = glow;
    }
}
