/* Stand-in for MagicLib's MagicLensFlare: drawing is the renderer's, so each flare is only kept on the combat engine, as a "flare" particle of its length. */
package data.scripts.util;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInCombatEngine;

public class MagicLensFlare {
    public static void createSharpFlare(CombatEngineAPI engine, ShipAPI origin, Vector2f point, float thickness, float length, float angle, Color fringeColor, Color coreColor) {
        ((StandInCombatEngine) engine).particles.add(new StandInCombatEngine.Particle("flare", point, length, 0f, fringeColor));
    }
}
