/*
 * Stand-in game combat engine: the ships, projectiles and missiles in the battle, advanced each
 * frame as the game does, with the combat plugins that the mod's settings name, and damage dealt
 * as the game deals it (the target's damage-taken modifiers and stats, then shield flux, armor and
 * hull, then its damage listeners, with its source; EMP on armor and hull through its EMP
 * damage-taken stat). Projectiles and missiles are spawned from weapon specs and their projectile
 * specs, and their flight time runs each frame. Blasts hit the ships in their radius. Combat
 * plugins get init when added and advance each frame until removed; layered rendering plugins
 * advance each frame until they expire. No physics, AI, collision or drawing: a hit is the
 * caller's, ships raise no shields unless a caller raises them or says the hit is on them, and the
 * particles, arcs, trail members, sprites, floating texts, status lines and HUD bars asked for,
 * distortions and the engine's time multiplier are only kept. A battle may be a simulation or a
 * mission.
 */
package standin.game;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import data.scripts.plugins.MagicTrailPlugin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dark.shaders.distortion.DistortionAPI;
import org.json.JSONObject;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInCombatEngine implements CombatEngineAPI {
    public final List<StandInShip> ships = new ArrayList<>();
    /** The projectiles in the battle, missiles among them. */
    public final List<StandInProjectile> projectiles = new ArrayList<>();
    public final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    public final List<Arc> arcs = new ArrayList<>();
    public final List<MagicTrailPlugin.TrailMember> trailMembers = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    /** The player ship's status lines of the last frame, by key, and the HUD bars drawn in it. */
    public final Map<Object, Status> status = new LinkedHashMap<>();
    public final List<HudBar> hudBars = new ArrayList<>();
    public final List<SpriteAPI> sprites = new ArrayList<>();
    public final List<String> floatingTexts = new ArrayList<>();
    /** GraphicsLib's distortions added in this battle. */
    public final List<DistortionAPI> distortions = new ArrayList<>();
    public final List<CombatLayeredRenderingPlugin> layeredPlugins = new ArrayList<>();
    public final Map<String, Object> customData = new HashMap<>();
    /** The battle's time multiplier, as the player ship's time systems set it. */
    public final MutableStat timeMult = new MutableStat(1f);
    public StandInShip playerShip;
    public float elapsed, elapsedInLastFrame;
    /** Set as the player pauses the battle: its frames still run, but no time passes. */
    public boolean paused;
    public boolean simulation, mission;

    public record Particle(String kind, Vector2f location, float size, Color color) {
    }

    public record Status(String spriteName, String title, String data, boolean isDebuff) {
    }

    public record HudBar(float fill, String text) {
    }

    /** A new battle: it gets each combat plugin that the mod's data/config/settings.json names, as the game adds them. */
    public StandInCombatEngine() {
        for (String plugin : StandInGame.settings.combatPlugins) addPlugin((EveryFrameCombatPlugin) StandInShipSystem.create(plugin));
    }

    public record Arc(Vector2f from, Vector2f to) implements EmpArcEntityAPI {
        /** Drawing is the renderer's: nothing to keep. */
        @Override
        public void setSingleFlickerMode() {
        }

        @Override
        public Vector2f getTargetLocation() {
            return to;
        }
    }

    /** Builds a ship of the variant, as the game does when it deploys one, and adds it. */
    public StandInShip spawnShip(String variantId) {
        return spawnShip(StandInGame.settings.variants.get(variantId), null);
    }

    /** Deploys the fleet member: a ship of its variant, whose fleet member it stays. */
    public StandInShip spawnShip(StandInFleetMember member) {
        return spawnShip(member.variant, member);
    }

    private StandInShip spawnShip(StandInVariant variant, StandInFleetMember member) {
        StandInShip ship = new StandInShip(variant.hull, (StandInVariant) variant.clone(), member);
        ships.add(ship);
        for (String module : variant.modules) {
            StandInShip child = spawnShip(module);
            child.parent = ship;
            ship.childModules.add(child);
        }
        return ship;
    }

    /** One frame: the status lines and HUD bars start over, the combat plugins advance, every ship, every projectile, then the layered rendering plugins. */
    public void advance(float amount) {
        if (paused) amount = 0f;
        elapsed += amount;
        elapsedInLastFrame = amount;
        status.clear();
        hudBars.clear();
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) {
            plugin.advance(amount, List.of());
        }
        for (StandInShip ship : new ArrayList<>(ships)) {
            ship.advance(amount);
        }
        for (StandInProjectile projectile : new ArrayList<>(projectiles)) {
            projectile.advance(amount);
        }
        for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layeredPlugins)) {
            plugin.advance(amount);
            if (plugin.isExpired()) layeredPlugins.remove(plugin);
        }
    }

    /** Advances the battle by whole frames of 1/60 second. */
    public void advanceSeconds(float seconds) {
        int frames = Math.round(seconds * 60f);
        for (int i = 0; i < frames; i++) advance(1f / 60f);
    }

    /**
     * Deals one hit to the ship: the param (a beam, a projectile or null) goes to its damage-taken
     * modifiers, the damage is scaled by the modifier and its damage-type stat, then fills its
     * shield with flux or cuts its armor and hull (each by its damage-taken stat; armor that takes
     * none lets none through to the hull) and adds its EMP (by its EMP damage-taken stat), and the
     * result goes to its damage listeners.
     */
    public StandInDamage applyDamage(Object param, StandInShip target, Vector2f point, StandInDamage damage, boolean shieldHit) {
        for (Object listener : new ArrayList<>(target.listeners)) {
            if (listener instanceof DamageTakenModifier) {
                ((DamageTakenModifier) listener).modifyDamageTaken(param, target, damage, point, shieldHit);
            }
        }
        float amount = damage.damage * damage.modifier.getModifiedValue() * damageTakenMult(target.stats, damage.type);
        if (shieldHit) {
            damage.damageToShields = amount * damage.type.getShieldMult() * target.stats.shieldDamageTakenMult.getModifiedValue();
            target.increaseFlux(damage.damageToShields, true);
        } else {
            float armorMult = target.stats.armorDamageTakenMult.getModifiedValue();
            damage.damageToArmor = Math.min(target.armor, amount * armorMult);
            target.armor -= damage.damageToArmor;
            float throughArmor = armorMult > 0f ? Math.max(0f, amount - damage.damageToArmor / armorMult) : 0f;
            damage.damageToHull = Math.min(target.hitpoints, throughArmor * target.stats.hullDamageTakenMult.getModifiedValue());
            target.hitpoints -= damage.damageToHull;
            if (target.hitpoints <= 0f) target.alive = false;
            target.empTaken += damage.emp * target.stats.empDamageTakenMult.getModifiedValue();
        }
        for (Object listener : new ArrayList<>(target.listeners)) {
            if (listener instanceof DamageListener) ((DamageListener) listener).reportDamageApplied(param, target, damage);
        }
        return damage;
    }

    public StandInDamage applyDamage(Object param, StandInShip target, float amount, DamageType type, boolean shieldHit) {
        return applyDamage(param, target, new Vector2f(target.location), new StandInDamage(amount, type), shieldHit);
    }

    /**
     * A hit as the mod deals it, from the source (its listeners get the source ship as what dealt
     * it): on a ship's shield where the shield covers the point and the hit does not bypass it, else
     * on its armor and hull with its EMP; or on a missile's hitpoints (the missile is removed at 0).
     */
    @Override
    public void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType, float empAmount, boolean bypassShields, boolean dealsSoftFlux, ShipAPI source, boolean playSound) {
        if (target instanceof StandInShip) {
            StandInShip ship = (StandInShip) target;
            StandInDamage damage = new StandInDamage(damageAmount, damageType);
            damage.emp = empAmount;
            applyDamage(source, ship, point, damage, !bypassShields && ship.shieldCovers(point));
        } else if (target instanceof StandInMissile) {
            StandInMissile missile = (StandInMissile) target;
            missile.hitpoints -= damageAmount;
            if (missile.hitpoints <= 0f) removeEntity(missile);
        }
    }

    @Override
    public void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType, float empAmount, boolean bypassShields, boolean dealsSoftFlux, ShipAPI source) {
        applyDamage(target, point, damageAmount, damageType, empAmount, bypassShields, dealsSoftFlux, source, true);
    }

    @Override
    public EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core) {
        return arc(damageSource, point, pointAnchor, empTargetEntity, damageType, damAmount, empDamAmount, maxRange, thickness, fringe, core, false);
    }

    @Override
    public EmpArcEntityAPI spawnEmpArcPierceShields(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core) {
        return arc(damageSource, point, pointAnchor, empTargetEntity, damageType, damAmount, empDamAmount, maxRange, thickness, fringe, core, true);
    }

    /** An arc from the point to the target: kept, and a ship or missile within its range takes its damage (a ship its EMP too, on its shield where that covers it unless the arc pierces shields). */
    private EmpArcEntityAPI arc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, float thickness, Color fringe, Color core, boolean piercesShields) {
        Vector2f to = empTargetEntity.getLocation();
        if (MathUtils.getDistance(point, to) <= maxRange) {
            applyDamage(empTargetEntity, to, damAmount, damageType, empDamAmount, piercesShields, false, damageSource, true);
        }
        return spawnEmpArcVisual(point, pointAnchor, to, empTargetEntity, thickness, fringe, core);
    }

    /**
     * A blast at the point from the source: each ship whose collision circle is within its radius,
     * and which its collision class lets it hit (PROJECTILE_NO_FF: none of the source's side), takes
     * its damage at the point of its circle nearest the blast (on its shield where that covers it),
     * in full within the core radius, then falling evenly to the edge damage at the radius; then the
     * spec's effect gets onHit for that ship, whatever the damage.
     */
    @Override
    public void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location) {
        StandInProjectile explosion = new StandInProjectile((StandInShip) source, spec.maxDamage, spec.damageType);
        explosion.location.set(location);
        for (StandInShip ship : new ArrayList<>(ships)) {
            float distance = Math.max(0f, MathUtils.getDistance(ship.location, location) - ship.collisionRadius);
            if (distance > spec.radius || spec.collisionClass == CollisionClass.PROJECTILE_NO_FF && ship.owner == explosion.owner) continue;
            Vector2f point = MathUtils.getPointOnCircumference(ship.location, ship.collisionRadius, VectorUtils.getAngle(ship.location, location));
            float edgeShare = Math.max(0f, (distance - spec.coreRadius) / (spec.radius - spec.coreRadius));
            boolean shieldHit = ship.shieldCovers(point);
            StandInDamage damage = applyDamage(explosion, ship, point, new StandInDamage(spec.maxDamage + (spec.minDamage - spec.maxDamage) * edgeShare, spec.damageType), shieldHit);
            if (spec.effect != null) spec.effect.onHit(explosion, ship, point, shieldHit, damage, this);
        }
    }

    /**
     * A projectile of the weapon spec (a weapon id, as the game takes it) at the point and angle,
     * from the ship and weapon, with the ship's velocity: of the spec's projectile (a missile with its
     * hitpoints for a missile spec, whose guided AI takes the ship's target), its damage and EMP (with
     * the ship's damage bonus for the weapon's type, when there is a weapon), and the projectile's
     * flight time.
     */
    @Override
    public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity) {
        JSONObject weaponSpec = StandInGame.settings.weapons.get(weaponId);
        StandInProjectileSpec spec = StandInGame.settings.projectiles.get(weaponSpec.getString("projectileSpecId"));
        StandInDamage damage = StandInDamage.of(weaponSpec);
        StandInProjectile projectile = spec instanceof StandInProjectileSpec.Missile
                ? new StandInMissile((StandInShip) ship, damage.damage, damage.type, spec.json.getFloat("hitpoints"))
                : new StandInProjectile((StandInShip) ship, damage.damage, damage.type);
        projectile.damage.emp = damage.emp;
        projectile.spec = spec;
        projectile.weapon = (StandInWeapon) weapon;
        if (weapon != null) applyDamageModifiersToSpawnedProjectileWithNullWeapon(ship, weapon.getType(), false, projectile.damage);
        projectile.location.set(point);
        projectile.spawnLocation.set(point);
        projectile.facing = angle;
        if (shipVelocity != null) projectile.velocity.set(shipVelocity);
        projectile.maxFlightTime = spec.maxFlightTime;
        if (projectile instanceof StandInMissile) ((StandInMissile) projectile).ai.target = ((StandInShip) ship).shipTarget;
        projectiles.add(projectile);
        return projectile;
    }

    @Override
    public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) {
        Arc arc = new Arc(new Vector2f(from), new Vector2f(to));
        arcs.add(arc);
        return arc;
    }

    private static float damageTakenMult(StandInShipStats stats, DamageType type) {
        switch (type) {
            case KINETIC: return stats.kineticDamageTakenMult.getModifiedValue();
            case HIGH_EXPLOSIVE: return stats.highExplosiveDamageTakenMult.getModifiedValue();
            case ENERGY: return stats.energyDamageTakenMult.getModifiedValue();
            case FRAGMENTATION: return stats.fragmentationDamageTakenMult.getModifiedValue();
            default: return 1f;
        }
    }

    @Override
    public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration) {
        floatingTexts.add(text);
    }

    @Override
    public boolean isSimulation() {
        return simulation;
    }

    @Override
    public boolean isMission() {
        return mission;
    }

    /** A projectile spawned with no weapon gets the source ship's damage bonus for the weapon type, as a weapon's shots and beams do. */
    @Override
    public void applyDamageModifiersToSpawnedProjectileWithNullWeapon(ShipAPI source, WeaponAPI.WeaponType type, boolean beam, DamageAPI damage) {
        StandInShipStats stats = (StandInShipStats) source.getMutableStats();
        StatBonus bonus = type == WeaponAPI.WeaponType.ENERGY ? stats.energyWeaponDamageMult
                : type == WeaponAPI.WeaponType.MISSILE ? stats.missileWeaponDamageMult : stats.ballisticWeaponDamageMult;
        damage.getModifier().modifyMult("weapon", bonus.computeEffective(1f));
    }

    @Override
    public ShipAPI getPlayerShip() {
        return playerShip;
    }

    @Override
    public void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff) {
        status.put(key, new Status(spriteName, title, data, isDebuff));
    }

    @Override
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {
        particles.add(new Particle("smooth", loc, size, color));
    }

    @Override
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {
        particles.add(new Particle("hit", loc, size, color));
    }

    @Override
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction, float totalDuration, Color color) {
        particles.add(new Particle("smooth", loc, size, color));
    }

    @Override
    public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        particles.add(new Particle("nebula", loc, size, color));
    }

    @Override
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction, float totalDuration, Color color) {
        particles.add(new Particle("hit", loc, size, color));
    }

    @Override
    public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        addNebulaParticle(loc, vel, size, endSizeMult, rampUpFraction, fullBrightnessFraction, totalDuration, color);
    }

    @Override
    public void addSwirlyNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        particles.add(new Particle("swirly", loc, size, color));
    }

    @Override
    public void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color) {
        particles.add(new Particle("smoke", loc, size, color));
    }

    @Override
    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float maxDuration) {
        particles.add(new Particle("explosion", loc, size, color));
    }

    /** The plugin gets its own entity, then advances each frame until it expires; it is never rendered. */
    @Override
    public void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        plugin.init(new StandInCombatEntity());
        layeredPlugins.add(plugin);
    }

    /** The plugin gets init at once, then advance each frame until it is removed. */
    @Override
    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugin.init(this);
        plugins.add(plugin);
    }

    @Override
    public void removePlugin(EveryFrameCombatPlugin plugin) {
        plugins.remove(plugin);
    }

    /** Takes the entity out of the battle; a projectile or plain entity has expired then. */
    @Override
    public void removeEntity(CombatEntityAPI entity) {
        ships.remove(entity);
        projectiles.remove(entity);
        if (entity instanceof StandInCombatEntity) ((StandInCombatEntity) entity).expired = true;
    }

    @Override
    public List<ShipAPI> getShips() {
        return new ArrayList<>(ships);
    }

    @Override
    public List<DamagingProjectileAPI> getProjectiles() {
        return new ArrayList<>(projectiles);
    }

    @Override
    public List<MissileAPI> getMissiles() {
        List<MissileAPI> missiles = new ArrayList<>();
        for (StandInProjectile projectile : projectiles) {
            if (projectile instanceof StandInMissile) missiles.add((StandInMissile) projectile);
        }
        return missiles;
    }

    /** Paused frames let no time pass, so the time is the same either way. */
    @Override
    public float getTotalElapsedTime(boolean includePaused) {
        return elapsed;
    }

    @Override
    public boolean isEntityInPlay(CombatEntityAPI entity) {
        return ships.contains(entity) || projectiles.contains(entity);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public MutableStat getTimeMult() {
        return timeMult;
    }

    @Override
    public float getElapsedInLastFrame() {
        return elapsedInLastFrame;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }
}
