/* Stand-in for LazyLib's MathUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

public class MathUtils {
    /** The same angle in degrees, from 0 up to 360. */
    public static float clampAngle(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }
}
