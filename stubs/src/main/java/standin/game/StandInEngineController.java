/*
 * Stand-in game engine controller of a ship: drawing the flames is the renderer's, so only the last
 * flame length change and colour asked for are kept.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;

public class StandInEngineController implements ShipEngineControllerAPI {
    public float extendLength;
    public Color color;

    @Override
    public void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {
        extendLength = extendLengthFraction;
    }

    @Override
    public void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend) {
        this.color = color;
    }
}
