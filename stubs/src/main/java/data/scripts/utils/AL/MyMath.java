/* Stand-in for the base mod ApproLight's MyMath: only the members this mod calls. */
package data.scripts.utils.AL;

import java.util.Random;
import org.lwjgl.util.vector.Vector2f;

public class MyMath {
    public static final Random RANDOM = new Random();

    /** An angle in degrees, from 0 up to 360. */
    public static float getRandomAngle() {
        return RANDOM.nextFloat() * 360f;
    }
    /** A coin toss. */
    public static boolean roll() {
        return RANDOM.nextBoolean();
    }
    public static final Vector2f ZERO = new Vector2f();

    public static double pow(double base, double exponent) {
        return Math.pow(base, exponent);
    }
    /** True with the given chance, from 0 (never) to 1 (always). */
    public static boolean rollChance(float chance) {
        return RANDOM.nextFloat() < chance;
    }
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
    /** The value t of the way from one value to the other. */
    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
