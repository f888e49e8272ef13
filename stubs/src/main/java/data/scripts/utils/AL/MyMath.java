/* Stand-in for the base mod ApproLight's MyMath: only the members this mod calls. */
package data.scripts.utils.AL;

import java.util.Random;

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
    public static double pow(double base, double exponent) {
        return Math.pow(base, exponent);
    }
}
