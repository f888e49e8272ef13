/* Stand-in for MagicLib's MagicLensFlare: drawing is the renderer's, so each flare is only kept on the combat engine, as the base mod's LensFlare keeps its own. */
package data.scripts.util;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.utils.AL.visual.LensFlare;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class MagicLensFlare {
    public static void createSharpFlare(CombatEngineAPI engine, ShipAPI origin, Vector2f point, float thickness, float length, float angle, Color fringeColor, Color coreColor) {
        LensFlare.addAnamorphicFlare(point, thickness, length, angle, fringeColor, coreColor);
    }
}
