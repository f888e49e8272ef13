/*
 * Stand-in game beam: a beam weapon's beam while it fires, or one made in code that is only its
 * damage. Each frame it runs from its weapon's fire point along the weapon's angle to its range,
 * or to the near side of the damage target that a caller points it at; its brightness is the
 * weapon's charge level. Its damage (the weapon spec's, per second, by its modifier, which its
 * ship's damage bonus for the weapon's type sets) comes in ticks of a tenth of a second, each
 * tick's time its dps duration, dealt to a ship target (on its shield where that covers the beam's
 * end) with the beam as its source. While it is lit, its beam effect (its own) gets advance. Its
 * width and colours are only kept.
 */
package standin.game;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInBeam implements BeamAPI {
    public static final float TICK = 0.1f;
    public final StandInDamage damage;
    public float width = 10f;
    public Color fringeColor = Color.cyan, coreColor = Color.white;
    public boolean didDamageThisFrame = true;
    public StandInWeapon weapon;
    public BeamEffectPlugin effect;
    public final Vector2f from = new Vector2f(), to = new Vector2f(), rayEndPrevFrame = new Vector2f();
    public float brightness, sinceTick;
    public CombatEntityAPI damageTarget;

    public StandInBeam(float damage, DamageType type) {
        this.damage = new StandInDamage(damage, type);
    }

    public StandInBeam(StandInWeapon weapon) {
        damage = StandInDamage.of(StandInGame.settings.weapons.get(weapon.id));
        this.weapon = weapon;
        StandInGame.combatEngine.applyDamageModifiersToSpawnedProjectileWithNullWeapon(weapon.ship, weapon.type, true, damage);
        if (weapon.beamEffect != null) effect = (BeamEffectPlugin) StandInShipSystem.create(weapon.beamEffect);
    }

    /** One frame of the weapon's beam. */
    public void advance(float amount) {
        StandInCombatEngine engine = StandInGame.combatEngine;
        rayEndPrevFrame.set(to);
        brightness = weapon.firing ? weapon.chargeLevel : 0f;
        from.set(weapon.getFirePoint(0));
        to.set(damageTarget == null ? MathUtils.getPointOnCircumference(from, weapon.getRange(), weapon.currAngle)
                : MathUtils.getPointOnCircumference(damageTarget.getLocation(), damageTarget.getCollisionRadius(), VectorUtils.getAngle(damageTarget.getLocation(), from)));
        sinceTick += amount;
        damage.dpsDuration = sinceTick >= TICK ? sinceTick : 0f;
        didDamageThisFrame = damage.dpsDuration > 0f && damageTarget instanceof StandInShip;
        if (didDamageThisFrame) {
            StandInShip target = (StandInShip) damageTarget;
            StandInDamage tick = new StandInDamage(damage.damage * damage.modifier.getModifiedValue() * damage.dpsDuration * brightness, damage.type);
            tick.emp = damage.emp * damage.dpsDuration * brightness;
            engine.applyDamage(this, target, to, tick, target.shieldCovers(to));
        }
        if (damage.dpsDuration > 0f) sinceTick = 0f;
        if (effect != null && brightness > 0f) effect.advance(amount, engine, this);
    }

    @Override
    public StandInDamage getDamage() {
        return damage;
    }

    @Override
    public boolean didDamageThisFrame() {
        return didDamageThisFrame;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public Color getFringeColor() {
        return fringeColor;
    }

    @Override
    public Color getCoreColor() {
        return coreColor;
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public CombatEntityAPI getDamageTarget() {
        return damageTarget;
    }

    @Override
    public Vector2f getFrom() {
        return from;
    }

    @Override
    public Vector2f getTo() {
        return to;
    }

    @Override
    public Vector2f getRayEndPrevFrame() {
        return rayEndPrevFrame;
    }

    @Override
    public StandInShip getSource() {
        return weapon.ship;
    }

    @Override
    public StandInWeapon getWeapon() {
        return weapon;
    }
}
