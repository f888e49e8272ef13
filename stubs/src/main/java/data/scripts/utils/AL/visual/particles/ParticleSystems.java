/*
 * Stand-in for the base mod ApproLight's ParticleSystems: only the members this mod calls. Drawing is
 * the renderer's: a particle is kept on the battle's engine, under its system's name.
 */
package data.scripts.utils.AL.visual.particles;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInCombatEngine;
import standin.game.StandInGame;

public enum ParticleSystems {
    SMOOTH_SQ, RING1, LIGHTNING_SPARK;

    /** A particle at loc, kept with its size and colour; the other parameters are not shown and only passed on. */
    public Particle addParticle(Vector2f loc, Vector2f vel, float size, float p3, float p4, float p5, float p6, float p7, Color color, boolean additive) {
        StandInGame.combatEngine.particles.add(new StandInCombatEngine.Particle(name(), loc, size, color));
        return new Particle();
    }

    /** A particle at loc, kept with its size and colour; the other parameters are not shown and only passed on. */
    public Particle addParticle(Vector2f loc, Vector2f vel, float size, float p3, float p4, float p5, float p6, float p7, float p8, float p9, Color color, boolean additive) {
        StandInGame.combatEngine.particles.add(new StandInCombatEngine.Particle(name(), loc, size, color));
        return new Particle();
    }

    /** A flickering particle at loc, kept with its size and colour; the other parameters are only passed on. */
    public Particle addFlickerParticle(Vector2f loc, Vector2f vel, float size, float sizeChange, float angle, float angularVelocity, float duration, float p7, Color color, boolean additive) {
        StandInGame.combatEngine.particles.add(new StandInCombatEngine.Particle(name(), loc, size, color));
        return new Particle();
    }

    /** A flickering particle as the other form, with the size's width as its size. */
    public Particle addFlickerParticle(Vector2f loc, Vector2f vel, Vector2f size, Vector2f sizeChange, float angle, float angularVelocity, float duration, float p7, Color color, boolean additive) {
        return addFlickerParticle(loc, vel, size.x, sizeChange.x, angle, angularVelocity, duration, p7, color, additive);
    }
}
