/* Stand-in for the base mod ApproLight's ParticleGlow: only the constants this mod uses. */
package data.scripts.utils.AL.visual.particles;

public enum ParticleGlow {
    DEFAULT, LARGER
}
