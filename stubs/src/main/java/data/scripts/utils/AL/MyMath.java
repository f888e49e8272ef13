/* Stand-in for the base mod ApproLight's MyMath: only the members this mod calls. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.util.Misc;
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
    public static double sqrt(double value) {
        return Math.sqrt(value);
    }
    public static float toRadians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
    /** True with the given chance, from 0 (never) to 1 (always). */
    public static boolean rollChance(float chance) {
        return RANDOM.nextFloat() < chance;
    }
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
    public static float clamp01(float value) {
        return clamp(0f, 1f, value);
    }
    /** A number from the normal distribution of mean 0 and deviation 1. */
    public static float getGaussian() {
        return (float) RANDOM.nextGaussian();
    }
    /** The value t of the way from one value to the other. */
    public static float lerp(float from, float to, float t) {
        return Misc.interpolate(from, to, t);
    }
}
