/*
 * Stand-in for MagicLib's MagicRenderPlugin: drawing is the renderer's, so the sprites asked for are
 * only kept on the combat engine.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInGame;

public class MagicRenderPlugin {
    public static void addSingleframe(SpriteAPI sprite, Vector2f loc, CombatEngineLayers layer) {
        StandInGame.combatEngine.sprites.add(sprite);
    }
    public static void addBattlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, float spin, float fadein, float full, float fadeout, CombatEngineLayers layer) {
        addSingleframe(sprite, loc, layer);
    }
}
