/*
 * Stand-in for the base mod ApproLight's ParticleGravityField: a field that pulls on particles as
 * they are drawn. Drawing is the renderer's, so a field moves nothing and nothing is kept.
 */
package data.scripts.utils.AL.visual.particles;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ParticleGravityField {
    public ParticleGravityField(Vector2f loc, float p1, float p2, float p3) {
    }

    public static void addGravityField(ParticleGravityField field) {
    }

    public ParticleGravityField setOnlyAffectTheseParticles(List<Particle> particles) {
        return this;
    }
}
