/*
 * Stand-in for MagicLib's MagicRender: drawing is the renderer's, so the sprites asked for are
 * only kept on the combat engine, as MagicRenderPlugin keeps its own.
 */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import data.scripts.plugins.MagicRenderPlugin;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class MagicRender {
    public static void battlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, Vector2f growth, float angle, float spin, Color color, boolean additive, float fadein, float full, float fadeout) {
        MagicRenderPlugin.addSingleframe(sprite, loc, null);
    }

    public static void objectspace(SpriteAPI sprite, ShipAPI anchor, Vector2f offset, Vector2f vel, Vector2f size, Vector2f growth, float angle, float spin, boolean parent, Color color, boolean additive, float fadein, float full, float fadeout, boolean fadeOnDeath) {
        MagicRenderPlugin.addSingleframe(sprite, anchor.getLocation(), null);
    }
}
