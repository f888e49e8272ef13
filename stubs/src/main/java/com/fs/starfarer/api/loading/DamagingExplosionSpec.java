/*
 * Stand-in for the game's API type DamagingExplosionSpec: only the members this mod calls. It keeps
 * what the engine's blast deals: its radius and core radius, its damage at the core and at the
 * edge, its damage type (high explosive unless set), its collision class and its effect. Its look
 * (particles, colours, graphic) is the renderer's and is not kept.
 */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;

import java.awt.Color;

public class DamagingExplosionSpec {
    public final float radius, coreRadius, maxDamage, minDamage;
    public final CollisionClass collisionClass;
    public DamageType damageType = DamageType.HIGH_EXPLOSIVE;
    public OnHitEffectPlugin effect;

    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage, CollisionClass collisionClass, CollisionClass collisionClassByFighter, float particleSizeMin, float particleSizeRange, float particleDuration, int particleCount, Color particleColor, Color explosionColor) {
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
        this.collisionClass = collisionClass;
    }

    public void setDamageType(DamageType type) {
        damageType = type;
    }

    public void setEffect(OnHitEffectPlugin effect) {
        this.effect = effect;
    }

    /** Drawing is the renderer's: nothing to keep. */
    public void setShowGraphic(boolean showGraphic) {
    }

    /** Drawing is the renderer's: nothing to keep. */
    public void setUseDetailedExplosion(boolean useDetailedExplosion) {
    }
}
