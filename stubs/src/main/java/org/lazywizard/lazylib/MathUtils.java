/* Stand-in for LazyLib's MathUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

public class MathUtils {
    /** The same angle in degrees, from 0 up to 360. */
    public static float clampAngle(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }
    /** A random number from min up to max. */
    public static float getRandomNumberInRange(float min, float max) {
        return min + (float) Math.random() * (max - min);
    }
}
