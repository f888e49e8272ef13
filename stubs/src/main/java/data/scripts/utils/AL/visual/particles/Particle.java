/* Stand-in for the base mod ApproLight's particle: its glow and location binding are only kept. */
package data.scripts.utils.AL.visual.particles;

public class Particle {
    public ParticleGlow glow;
    public BindingLocTracker tracker;

    public Particle setGlow(ParticleGlow glow) {
        this.glow = glow;
        return this;
    }

    public void bindLoc(BindingLocTracker tracker) {
        this.tracker = tracker;
    }
}
