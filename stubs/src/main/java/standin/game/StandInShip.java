/*
 * Stand-in game ship: built from a hull and a variant as the game builds it (each hull mod's
 * applyEffectsBeforeShipCreation on its stats, then hitpoints, armor and flux from them, then
 * applyEffectsAfterShipCreation), with its shield, weapons (its own, from the variant's weapon ids
 * and their specs, and the variant's weapons built in code, which do not fire), CR, listeners and
 * custom data, the hull's ship system, its side (owner), child modules and fighter wings, and the
 * fleet member it was deployed from, if any, whose CR and buffs it starts with. On its first frame
 * its variant's wings launch; each frame an overload runs down, a vent lets out flux and combat
 * hull repair works as its stats allow, its hull mods get advanceInCombat, its advanceable
 * listeners advance, then its system and its own weapons, and last the commands given for the
 * frame, less those blocked, take effect: the engine controller keeps the moves until the next
 * frame's, and a vent starts. It is its own flux tracker: flux past its capacity overloads it.
 * Drawing is the renderer's: jitter, after-images, extra alpha and phasing are only kept, and the
 * EMP it takes is only added up (nothing is disabled).
 */
package standin.game;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInShip extends StandInCombatEntity implements ShipAPI, FluxTrackerAPI {
    /** Flux capacity a capacitor adds, and dissipation a vent adds. */
    public static final float CAPACITOR_FLUX = 200f, VENT_DISSIPATION = 10f;
    /** How long an overload lasts, before any time added to it. */
    public static final float OVERLOAD_TIME = 5f;

    public final StandInHull hull;
    public final StandInVariant variant;
    public final StandInFleetMember member;
    public final StandInShipStats stats = new StandInShipStats();
    public final StandInShield shield;
    public final List<Object> listeners = new ArrayList<>();
    public final List<StandInWeapon> weapons = new ArrayList<>();
    public final Map<String, Object> customData = new HashMap<>();
    public float armor, flux, cr;
    public boolean alive = true;
    public float weaponGlow;
    private static int count;
    public final String id = "ship_" + ++count;
    public float angularVelocity, hardFlux, jitterIntensity, extraAlphaMult = 1f;
    public int afterimages;
    public final StandInArmorGrid armorGrid;
    public final StandInEngineController engineController = new StandInEngineController(this);
    public final List<StandInShip> childModules = new ArrayList<>();
    public final StandInShipSystem system;
    /** The flags its AI has raised, and its target. */
    public final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    public StandInShip shipTarget;
    /** Its wings once launched, the wing it flies in if it is a fighter, and the ship it is a module of. */
    public final List<StandInWing> wings = new ArrayList<>();
    public StandInWing wing;
    public StandInShip parent;
    public boolean phased;
    /** The overload's time left (overloaded while above 0), and all the EMP it has taken. */
    public float overloadTime, empTaken;
    /** Whether it vents, letting out flux at twice its dissipation times its vent rate stat until none is left. */
    public boolean venting;
    /** The commands given for this frame, and those blocked in it. */
    public final Set<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class), blockedCommands = EnumSet.noneOf(ShipCommand.class);
    /** Where it sits off its place on its parent, as a module, and where the mouse points. */
    public final Vector2f moduleOffset = new Vector2f(), mouseTarget = new Vector2f();
    /** Whether it is told to hold its fire, and the weapons taken out of its weapon groups. */
    public boolean holdFire;
    public final List<WeaponAPI> ungroupedWeapons = new ArrayList<>();

    public StandInShip(StandInHull hull, StandInVariant variant, StandInFleetMember member) {
        this.hull = hull;
        this.variant = variant;
        this.member = member;
        collisionRadius = hull.collisionRadius;
        collisionClass = CollisionClass.SHIP;
        stats.variant = variant;
        stats.fluxCapacity.setBaseValue(hull.fluxCapacity + CAPACITOR_FLUX * variant.fluxCapacitors);
        stats.fluxDissipation.setBaseValue(hull.fluxDissipation + VENT_DISSIPATION * variant.fluxVents);
        stats.suppliesPerMonth.setBaseValue(hull.suppliesPerMonth);
        if (member != null) member.applyBuffs(stats);
        for (String id : variant.hullMods) {
            hullMod(id).applyEffectsBeforeShipCreation(hull.size, stats, id);
        }
        stats.entity = this;
        stats.maxSpeed.setBaseValue(hull.maxSpeed);
        stats.acceleration.setBaseValue(hull.acceleration);
        stats.deceleration.setBaseValue(hull.deceleration);
        stats.maxTurnRate.setBaseValue(hull.maxTurnRate);
        stats.turnAcceleration.setBaseValue(hull.turnAcceleration);
        hitpoints = getMaxHitpoints();
        armor = getMaxArmor();
        armorGrid = new StandInArmorGrid(this);
        cr = member == null ? hull.cr : member.cr;
        shield = hull.shieldRadius > 0f ? new StandInShield(hull.shieldRadius, location) : null;
        variant.weaponIds.forEach((slotId, weaponId) -> weapons.add(new StandInWeapon(this, slotId, StandInGame.settings.weapons.get(weaponId))));
        for (String id : variant.hullMods) {
            hullMod(id).applyEffectsAfterShipCreation(this, id);
        }
        system = hull.systemId == null ? null : new StandInShipSystem(this, StandInGame.settings.shipSystems.get(hull.systemId));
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

    /** One combat frame: the wings launch on the first, the overload, vent and hull repair, the hull mods' advanceInCombat, the advanceable listeners, the system, the weapons, then the commands. */
    public void advance(float amount) {
        if (wings.isEmpty()) {
            for (String id : variant.wings) wings.add(new StandInWing(this, StandInGame.settings.wings.get(id)));
        }
        overloadTime = Math.max(0f, overloadTime - amount);
        if (venting) {
            flux = Math.max(0f, flux - 2f * stats.fluxDissipation.getModifiedValue() * stats.ventRateMult.getModifiedValue() * amount);
            hardFlux = Math.min(hardFlux, flux);
            venting = flux > 0f;
        }
        float repairedHull = getMaxHitpoints() * stats.maxCombatHullRepairFraction.getModifiedValue();
        if (hitpoints < repairedHull) {
            hitpoints = Math.min(repairedHull, hitpoints + getMaxHitpoints() * stats.hullCombatRepairRatePercentPerSecond.getModifiedValue() / 100f * amount);
        }
        for (String id : variant.hullMods) {
            hullMod(id).advanceInCombat(this, amount);
        }
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof AdvanceableListener) ((AdvanceableListener) listener).advance(amount);
        }
        if (system != null) system.advance(amount);
        for (StandInWeapon weapon : weapons) weapon.advance(amount);
        commands.removeAll(blockedCommands);
        venting |= commands.contains(ShipCommand.VENT_FLUX) && !isOverloaded();
        engineController.commands.clear();
        engineController.commands.addAll(commands);
        commands.clear();
        blockedCommands.clear();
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
    public ShieldAPI getShield() {
        return shield;
    }

    /** Whether it has a shield, and the shield covers the point. */
    public boolean shieldCovers(Vector2f point) {
        return shield != null && shield.isWithinArc(point);
    }

    @Override
    public void setJitterShields(boolean jitterShields) {
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) {
    }

    /** Drawing is the renderer's: only the glow level is kept. */
    @Override
    public void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types) {
        weaponGlow = glow;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return hull;
    }

    @Override
    public SpriteAPI getSpriteAPI() {
        return StandInGame.settings.getSprite(hull.getSpriteName());
    }

    @Override
    public ShipSystemAPI getSystem() {
        return system;
    }

    /** The command to use the system, as giveCommand gives it. */
    @Override
    public void useSystem() {
        commands.add(ShipCommand.USE_SYSTEM);
    }

    @Override
    public List<ShipAPI> getChildModulesCopy() {
        return new ArrayList<>(childModules);
    }

    @Override
    public ShipEngineControllerAPI getEngineController() {
        return engineController;
    }

    @Override
    public FluxTrackerAPI getFluxTracker() {
        return this;
    }

    @Override
    public boolean isOverloadedOrVenting() {
        return isOverloaded() || venting;
    }

    @Override
    public boolean isVenting() {
        return venting;
    }

    @Override
    public float getOverloadTimeRemaining() {
        return overloadTime;
    }

    /** A ship not overloaded overloads for OVERLOAD_TIME and the time; an overloaded one's overload gets the time longer. */
    @Override
    public void forceOverload(float time) {
        overloadTime += isOverloaded() ? time : OVERLOAD_TIME + time;
    }

    @Override
    public void stopOverload() {
        overloadTime = 0f;
    }

    /** Sets its flux; its hard flux is never more than that. */
    @Override
    public void setCurrFlux(float flux) {
        this.flux = flux;
        hardFlux = Math.min(hardFlux, flux);
    }

    /** Sets the hard part of its flux; the rest of its flux is soft. */
    @Override
    public void setHardFlux(float hardFlux) {
        this.hardFlux = hardFlux;
    }

    @Override
    public boolean isOverloaded() {
        return overloadTime > 0f;
    }

    @Override
    public float getCurrFlux() {
        return flux;
    }

    @Override
    public float getHardFlux() {
        return hardFlux;
    }

    @Override
    public float getMaxFlux() {
        return stats.fluxCapacity.getModifiedValue();
    }

    /** Flux past its capacity overloads it, its flux held at capacity. */
    @Override
    public void increaseFlux(float amount, boolean hardFlux) {
        flux += amount;
        if (hardFlux) this.hardFlux += amount;
        if (flux >= getMaxFlux()) {
            setCurrFlux(getMaxFlux());
            forceOverload(0f);
        }
    }

    @Override
    public float getFluxLevel() {
        return flux / stats.fluxCapacity.getModifiedValue();
    }

    @Override
    public float getHardFluxLevel() {
        return hardFlux / stats.fluxCapacity.getModifiedValue();
    }

    @Override
    public List<WeaponAPI> getUsableWeapons() {
        List<WeaponAPI> usable = getAllWeapons();
        usable.removeIf(WeaponAPI::isDisabled);
        return usable;
    }

    @Override
    public List<WeaponAPI> getAllWeapons() {
        List<WeaponAPI> all = new ArrayList<>(weapons);
        all.addAll(variant.weapons);
        return all;
    }

    /** The living enemy ships within the range of the ship's longest-reaching weapon. */
    private List<ShipAPI> enemiesInRange() {
        float range = 0f;
        for (WeaponAPI weapon : getUsableWeapons()) range = Math.max(range, weapon.getRange());
        return AIUtils.getNearbyEnemies(this, range);
    }

    @Override
    public boolean areAnyEnemiesInRange() {
        return !enemiesInRange().isEmpty();
    }

    /** Fighters are not significant. */
    @Override
    public boolean areSignificantEnemiesInRange() {
        return enemiesInRange().stream().anyMatch(ship -> !ship.isFighter());
    }

    @Override
    public float getAngularVelocity() {
        return angularVelocity;
    }

    @Override
    public ArmorGridAPI getArmorGrid() {
        return armorGrid;
    }

    @Override
    public void setCustomData(String key, Object data) {
        customData.put(key, data);
    }

    /** Drawing is the renderer's: only the intensity is kept. */
    @Override
    public void setJitter(Object source, Color color, float intensity, int copies, float range) {
        jitterIntensity = intensity;
    }

    /** Drawing is the renderer's: only the intensity is kept. */
    @Override
    public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) {
        jitterIntensity = intensity;
    }

    /** Drawing is the renderer's: only the count of after-images is kept. */
    @Override
    public void addAfterimage(Color color, float locX, float locY, float velX, float velY, float maxJitter, float in, float dur, float out, boolean additive, boolean combineWithSpriteColor, boolean aboveShip) {
        afterimages++;
    }

    @Override
    public void setExtraAlphaMult(float alphaMult) {
        extraAlphaMult = alphaMult;
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void setApplyExtraAlphaToEngines(boolean apply) {
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float range) {
    }

    @Override
    public FighterWingAPI getWing() {
        return wing;
    }

    @Override
    public boolean isFighter() {
        return wing != null;
    }

    @Override
    public boolean isHulk() {
        return !alive;
    }

    /** The stand-in battle gives no orders to retreat. */
    @Override
    public boolean isRetreating() {
        return false;
    }

    /** The stand-in battle has no allied fleets beside the player's. */
    @Override
    public boolean isAlly() {
        return false;
    }

    @Override
    public boolean isStationModule() {
        return parent != null && parent.hull.station;
    }

    /** The stand-in battle has no shuttle pods. */
    @Override
    public boolean isShuttlePod() {
        return false;
    }

    /** The stand-in battle gives carriers no order to pull their fighters back. */
    @Override
    public boolean isPullBackFighters() {
        return false;
    }

    /** The stand-in's fighters have no time limit before a refit. */
    @Override
    public float getFighterTimeBeforeRefit() {
        return Float.MAX_VALUE;
    }

    /** The stand-in puts all the ship's weapons in one group, less those taken out of groups. */
    @Override
    public List<WeaponGroupAPI> getWeaponGroupsCopy() {
        List<WeaponAPI> group = getAllWeapons();
        group.removeAll(ungroupedWeapons);
        return List.of(() -> new ArrayList<>(group));
    }

    @Override
    public void removeWeaponFromGroups(WeaponAPI weapon) {
        ungroupedWeapons.add(weapon);
    }

    @Override
    public boolean isHoldFire() {
        return holdFire;
    }

    @Override
    public void setPhased(boolean phased) {
        this.phased = phased;
    }

    @Override
    public boolean isPhased() {
        return phased;
    }

    @Override
    public StandInFleetMember getFleetMember() {
        return member;
    }

    /** The stand-in's armor grid and armor are always in step: nothing to do. */
    @Override
    public void syncWithArmorGridState() {
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void syncWeaponDecalsWithArmorDamage() {
    }

    @Override
    public void setAngularVelocity(float angVel) {
        angularVelocity = angVel;
    }

    @Override
    public ShipAPI getShipTarget() {
        return shipTarget;
    }

    @Override
    public void setShipTarget(ShipAPI target) {
        shipTarget = (StandInShip) target;
    }

    @Override
    public void blockCommandForOneFrame(ShipCommand command) {
        blockedCommands.add(command);
    }

    /** The stand-in's commands take no parameter or weapon group. */
    @Override
    public void giveCommand(ShipCommand command, Object param, int groupNumber) {
        commands.add(command);
    }

    @Override
    public Vector2f getModuleOffset() {
        return moduleOffset;
    }

    @Override
    public Vector2f getMouseTarget() {
        return mouseTarget;
    }

    /** The stand-in battle has no drones. */
    @Override
    public boolean isDrone() {
        return false;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    /** Drawing is the renderer's: nothing to keep. */
    @Override
    public void fadeToColor(Object source, Color color, float durIn, float durOut, float maxShift) {
    }
}
