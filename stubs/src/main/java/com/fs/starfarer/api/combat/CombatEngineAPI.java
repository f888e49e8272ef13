/* Stand-in for the game's API type CombatEngineAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {
    ShipAPI getPlayerShip();
    void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);
    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
    void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color);
}
