/*
 * Stand-in for MagicLib's MagicRender: drawing is the renderer's, so the sprites asked for are
 * only kept on the combat engine.
 */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInGame;

public class MagicRender {
    public static void battlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, Vector2f growth, float angle, float spin, Color color, boolean additive, float fadein, float full, float fadeout) {
        StandInGame.combatEngine.sprites.add(sprite);
    }

    public static void objectspace(SpriteAPI sprite, ShipAPI anchor, Vector2f offset, Vector2f vel, Vector2f size, Vector2f growth, float angle, float spin, boolean parent, Color color, boolean additive, float fadein, float full, float fadeout, boolean fadeOnDeath) {
        StandInGame.combatEngine.sprites.add(sprite);
    }
}
