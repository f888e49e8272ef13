/* Stand-in for MagicLib's MagicAnim: only the members this mod calls. */
package data.scripts.util;

public class MagicAnim {
    /** Eases x from 0 to 1, slow at both ends (smoothstep). */
    public static float smooth(float x) {
        return x * x * (3f - 2f * x);
    }
    /** Where x lies from min to max, as a share from 0 to 1 (held there outside them), eased as smooth does. */
    public static float smoothReturnNormalizeRange(float x, float min, float max) {
        return smooth(Math.max(0f, Math.min(1f, (x - min) / (max - min))));
    }
}
