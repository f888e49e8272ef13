/* Stand-in for the game's API type ShipEngineControllerAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface ShipEngineControllerAPI {
    void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);
    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);
}
