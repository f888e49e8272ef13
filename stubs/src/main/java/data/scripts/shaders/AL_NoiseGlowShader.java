/*
 * Stand-in for the base mod ApproLight's AL_NoiseGlowShader: the initiators that give each ship's
 * glow parameters are kept for the whole run; drawing the glow is the renderer's, so none is drawn.
 */
package data.scripts.shaders;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class AL_NoiseGlowShader {
    public static final List<INoiseGlowParamsInitiator> initiators = new ArrayList<>();

    public interface INoiseGlowParamsInitiator {
        /** The ship's glow for this frame, or null for none. */
        NoiseGlowRenderParams createParams(ViewportAPI viewport, CombatEngineAPI engine, ShipAPI ship);
    }

    /** One glow: where, how large and bright, its colour, its noise shape and its time. */
    public static class NoiseGlowRenderParams {
        public Vector2f loc;
        public float size, alpha, m1, m2, timeScale, timeDelta;
        public float[] color;
        public boolean isAdditive;
    }

    public static void addInitiator(INoiseGlowParamsInitiator initiator) {
        initiators.add(initiator);
    }

    /** Whether a glow of that size and alpha would show at all. */
    public static boolean checkDrawable(NoiseGlowRenderParams params) {
        return params.size > 0f && params.alpha > 0f;
    }
}
