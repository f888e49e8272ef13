/* Stand-in for the game's API type ShipEngineControllerAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Lists a ship's engines and reports or changes their flames, flameout and current thrust
 * directions.
 */
public interface ShipEngineControllerAPI {
    public interface ShipEngineAPI {
        Vector2f getLocation();
        float getContribution();
    }
    List<ShipEngineControllerAPI.ShipEngineAPI> getShipEngines();
    void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);
    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);
    void forceFlameout(boolean suppressFloaty);
    boolean isFlamedOut();
    boolean isFlamingOut();
    boolean isAccelerating();
    boolean isAcceleratingBackwards();
    boolean isDecelerating();
    boolean isStrafingLeft();
    boolean isStrafingRight();
    boolean isTurningLeft();
    boolean isTurningRight();
}
