/* Stand-in for the game's API type CombatEngineAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;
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
}
