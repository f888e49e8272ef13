/* Stand-in for LazyLib's VectorUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    /** The direction of the vector in degrees, from 0 up to 360. */
    public static float getFacing(Vector2f vector) {
        return MathUtils.clampAngle((float) Math.toDegrees(Math.atan2(vector.y, vector.x)));
    }
    /** The direction in degrees from one point to the other. */
    public static float getAngle(Vector2f from, Vector2f to) {
        return getFacing(Vector2f.sub(to, from, null));
    }
}
