/*
 * Stand-in game projectile: a shot in the battle, fired by its source ship and on its side, with
 * its damage, damage type and EMP and whether it has hit (it never fades out); one the engine
 * spawned also has its spec, its weapon, where it was spawned and its flight time, and leaves the
 * battle when that ends. No flight and no collision: it stays where it is put until the engine
 * removes it, and a hit is the caller's (hit), dealt as the game deals it.
 */
package standin.game;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;

import org.lwjgl.util.vector.Vector2f;

public class StandInProjectile extends StandInCombatEntity implements DamagingProjectileAPI {
    public final StandInShip source;
    /** Its damage, damage type and EMP as its hit deals them, with the modifier that damage bonuses set. */
    public final StandInDamage damage;
    public boolean didDamage;
    public StandInProjectileSpec spec;
    public StandInWeapon weapon;
    public final Vector2f spawnLocation = new Vector2f();
    public float flightTime, maxFlightTime = Float.MAX_VALUE;

    public StandInProjectile(StandInShip source, float damageAmount, DamageType damageType) {
        this.source = source;
        damage = new StandInDamage(damageAmount, damageType);
        owner = source.owner;
        location.set(source.location);
        facing = source.facing;
    }

    /** One frame of flight: once its flight time ends, it leaves the battle. */
    public void advance(float amount) {
        flightTime += amount;
        if (flightTime >= maxFlightTime) endFlight();
    }

    protected void endFlight() {
        StandInGame.combatEngine.removeEntity(this);
    }

    /**
     * Its hit on the target at the point, as the game deals it: its damage and EMP go to the
     * target (a ship's shield, where the hit is on it, or its armor and hull; another entity's
     * hitpoints), with it as their source, then its spec's on-hit effect gets onHit, and it is gone.
     */
    public StandInDamage hit(CombatEntityAPI target, Vector2f point, boolean shieldHit) {
        StandInCombatEngine engine = StandInGame.combatEngine;
        if (target instanceof StandInShip) engine.applyDamage(this, (StandInShip) target, point, damage, shieldHit);
        else engine.applyDamage(target, point, damage.damage, damage.type, damage.emp, false, false, source);
        didDamage = true;
        if (spec.onHitEffect != null) spec.onHitEffect.onHit(this, target, point, shieldHit, damage, engine);
        engine.removeEntity(this);
        return damage;
    }

    @Override
    public StandInShip getSource() {
        return source;
    }

    @Override
    public float getDamageAmount() {
        return damage.damage;
    }

    @Override
    public DamageType getDamageType() {
        return damage.type;
    }

    @Override
    public boolean didDamage() {
        return didDamage;
    }

    /** It never fades out: it stays until it hits or its flight ends. */
    @Override
    public boolean isFading() {
        return false;
    }

    /** Its spec's id; one built in code without a spec has an empty id. */
    @Override
    public String getProjectileSpecId() {
        return spec == null ? "" : spec.id;
    }

    @Override
    public Vector2f getSpawnLocation() {
        return spawnLocation;
    }

    @Override
    public StandInWeapon getWeapon() {
        return weapon;
    }
}
