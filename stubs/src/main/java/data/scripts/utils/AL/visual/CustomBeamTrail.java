/*
 * Stand-in for the base mod ApproLight's CustomBeamTrail, written from its callers: a trail along a
 * beam, drawn on its layer with its sprite. Made, it adds itself to the battle as a layered
 * rendering plugin; each frame its nodes lie along the beam, one every node interval from its start
 * to its end, each node's time runs and it advances; it ends with the beam (once the beam is
 * dark). Drawing is the renderer's: the sprite is only kept, the texture and alpha settings not.
 */
package data.scripts.utils.AL.visual;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class CustomBeamTrail extends BaseCombatLayeredRenderingPlugin {
    public final BeamAPI beam;
    public final SpriteAPI sprite;
    public final List<TrailNode> nodes = new ArrayList<>();
    public float nodeInterval;

    /** A node of the trail: its place, its time, its radius and colour. */
    public static class TrailNode {
        public final Vector2f location = new Vector2f();
        public Color color;
        public float elapsed, radius;

        public void advance(float amount, int index) {
        }
    }

    public CustomBeamTrail(CombatEngineLayers layer, BeamAPI beam, SpriteAPI sprite) {
        this.layer = layer;
        this.beam = beam;
        this.sprite = sprite;
        Global.getCombatEngine().addLayeredRenderingPlugin(this);
    }

    public TrailNode createTrailNode() {
        return new TrailNode();
    }

    @Override
    public void advance(float amount) {
        float length = MathUtils.getDistance(beam.getFrom(), beam.getTo());
        float angle = VectorUtils.getAngle(beam.getFrom(), beam.getTo());
        while (nodes.size() <= length / nodeInterval) nodes.add(createTrailNode());
        while (nodes.size() > length / nodeInterval + 1f) nodes.remove(nodes.size() - 1);
        for (int i = 0; i < nodes.size(); i++) {
            TrailNode node = nodes.get(i);
            node.location.set(MathUtils.getPointOnCircumference(beam.getFrom(), i * nodeInterval, angle));
            node.elapsed += amount;
            node.advance(amount, i);
        }
    }

    @Override
    public boolean isExpired() {
        return beam.getBrightness() <= 0f;
    }

    public void setNodeInterval(float interval) {
        nodeInterval = interval;
    }

    public void setTexPerNode(float texPerNode) {
    }

    public void setNodeRadiusMultiplier(float mult) {
    }

    public void setTexScrollSpeedMultiplier(float mult) {
    }

    public void setExtraAlphaMult(float alphaMult) {
    }
}
