/*
 * Stand-in for MagicLib's MagicTrailPlugin: drawing trails is the renderer's, so the trail members
 * asked for are only kept on the combat engine, with their trail's id, position and opacity.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInGame;

public class MagicTrailPlugin {
    private static float lastID;

    public record TrailMember(float id, Vector2f position, float opacity) {
    }

    /** An id no trail has had before. */
    public static float getUniqueID() {
        return ++lastID;
    }
    public static void AddTrailMemberAdvanced(CombatEntityAPI linkedEntity, float id, SpriteAPI sprite, Vector2f position, float startSpeed, float endSpeed, float angle, float startAngularVelocity, float endAngularVelocity, float startSize, float endSize, Color startColor, Color endColor, float opacity, float inDuration, float mainDuration, float outDuration, boolean additive, float textureLoopLength, float textureScrollSpeed, float textureOffset, Vector2f offsetVelocity, Map<String, Object> advancedOptions, CombatEngineLayers layerToRenderOn, float frameOffsetMult) {
        StandInGame.combatEngine.trailMembers.add(new TrailMember(id, new Vector2f(position), opacity));
    }
}
