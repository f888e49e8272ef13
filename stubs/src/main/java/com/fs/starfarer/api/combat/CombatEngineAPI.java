/* Stand-in for the game's API type CombatEngineAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {
    ShipAPI getPlayerShip();
    void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);
    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
    void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
    void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color);
    MutableStat getTimeMult();
    float getElapsedInLastFrame();
    Map<String, Object> getCustomData();
    boolean isPaused();
    boolean isEntityInPlay(CombatEntityAPI entity);
    void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);
    void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color);
    void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float maxDuration);
    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction, float totalDuration, Color color);
    void addPlugin(EveryFrameCombatPlugin plugin);
    void removePlugin(EveryFrameCombatPlugin plugin);
    void removeEntity(CombatEntityAPI entity);
    List<ShipAPI> getShips();
    List<DamagingProjectileAPI> getProjectiles();
    List<MissileAPI> getMissiles();
    float getTotalElapsedTime(boolean includePaused);
    void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType, float empAmount, boolean bypassShields, boolean dealsSoftFlux, ShipAPI source, boolean playSound);
    EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core);
    void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt);
    void addSwirlyNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt);
    void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction, float totalDuration, Color color);
    void applyDamage(CombatEntityAPI target, Vector2f point, float damageAmount, DamageType damageType, float empAmount, boolean bypassShields, boolean dealsSoftFlux, ShipAPI source);
    EmpArcEntityAPI spawnEmpArcPierceShields(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity, DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId, float thickness, Color fringe, Color core);
    void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location);
    CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity);
    EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core);
    void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration);
    boolean isSimulation();
    boolean isMission();
    void applyDamageModifiersToSpawnedProjectileWithNullWeapon(ShipAPI source, WeaponAPI.WeaponType type, boolean beam, DamageAPI damage);
}
