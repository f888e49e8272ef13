/*
 * Stand-in for the base mod ApproLight's LensFlare: an anamorphic flare at a point. Drawing is the
 * renderer's: each flare is only kept on the battle's engine, as a "flare" particle of its length,
 * and its flicker mode is not kept.
 */
package data.scripts.utils.AL.visual;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;

public class LensFlare {
    public static LensFlare addAnamorphicFlare(Vector2f loc, float thickness, float length, float angle, Color fringe, Color core) {
        return addAnamorphicFlare(loc, thickness, length, angle, fringe, core, 0f);
    }

    public static LensFlare addAnamorphicFlare(Vector2f loc, float thickness, float length, float angle, Color fringe, Color core, float duration) {
        StandInGame.combatEngine.particles.add(new StandInCombatEngine.Particle("flare", loc, length, fringe));
        return new LensFlare();
    }

    public void setSingleFlickerMode() {
    }
}
