/* Stand-in for MagicLib's MagicAnim: only the members this mod calls. */
package data.scripts.util;

public class MagicAnim {
    /** Eases x from 0 to 1, slow at both ends (smoothstep). */
    public static float smooth(float x) {
        return x * x * (3f - 2f * x);
    }
}
