/*
 * Stand-in game projectile: a shot in the battle, fired by its source ship and on its side, with
 * its damage and damage type, whether it has hit and whether it is fading out. No flight and no
 * collision: it stays where it is put until the engine removes it, and a hit is the caller's.
 */
package standin.game;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;

public class StandInProjectile extends StandInCombatEntity implements DamagingProjectileAPI {
    public final StandInShip source;
    public final float damageAmount;
    public final DamageType damageType;
    public boolean didDamage, fading;

    public StandInProjectile(StandInShip source, float damageAmount, DamageType damageType) {
        this.source = source;
        this.damageAmount = damageAmount;
        this.damageType = damageType;
        owner = source.owner;
        location.set(source.location);
        facing = source.facing;
    }

    @Override
    public StandInShip getSource() {
        return source;
    }

    @Override
    public float getDamageAmount() {
        return damageAmount;
    }

    @Override
    public DamageType getDamageType() {
        return damageType;
    }

    @Override
    public boolean didDamage() {
        return didDamage;
    }

    @Override
    public boolean isFading() {
        return fading;
    }
}
