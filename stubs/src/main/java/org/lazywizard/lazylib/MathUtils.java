/* Stand-in for LazyLib's MathUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

public class MathUtils {
    private static final Random RANDOM = new Random();

    public static Random getRandom() {
        return RANDOM;
    }
    /** The same angle in degrees, from 0 up to but not including 360. */
    public static float clampAngle(float angle) {
        angle %= 360f;
        return angle < 0f ? (angle + 360f) % 360f : angle;
    }
    /** A random number from min up to max. */
    public static float getRandomNumberInRange(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
    /** A random whole number from min up to max, both included. */
    public static int getRandomNumberInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
    /** The distance between the two entities, including both collision radii: negative where they overlap. */
    public static float getDistance(CombatEntityAPI entity1, CombatEntityAPI entity2) {
        return getDistance(entity1, entity2.getLocation()) - entity2.getCollisionRadius();
    }
    /** The distance between the entity and the point, including the entity's collision radius. */
    public static float getDistance(CombatEntityAPI entity, Vector2f point) {
        return getDistance(entity.getLocation(), point) - entity.getCollisionRadius();
    }
    /** The distance between the two points. */
    public static float getDistance(Vector2f point1, Vector2f point2) {
        return Vector2f.sub(point1, point2, null).length();
    }
    /** Whether the two points are no farther apart than the range. */
    public static boolean isWithinRange(Vector2f point1, Vector2f point2, float range) {
        return getDistance(point1, point2) <= range;
    }
    /** The point at that angle (degrees) and radius from the centre; a null centre is the origin. */
    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        double radians = Math.toRadians(angle);
        Vector2f point = new Vector2f((float) Math.cos(radians) * radius, (float) Math.sin(radians) * radius);
        return center == null ? point : Vector2f.add(center, point, point);
    }
    /** A random point on the circle. */
    public static Vector2f getRandomPointOnCircumference(Vector2f center, float radius) {
        return getPointOnCircumference(center, radius, RANDOM.nextFloat() * 360f);
    }
    /** A random point inside the circle, spread evenly over its area. */
    public static Vector2f getRandomPointInCircle(Vector2f center, float radius) {
        return getPointOnCircumference(center, radius * (float) Math.sqrt(RANDOM.nextFloat()), RANDOM.nextFloat() * 360f);
    }
    /** A random point on the line between the two points. */
    public static Vector2f getRandomPointOnLine(Vector2f lineStart, Vector2f lineEnd) {
        float t = RANDOM.nextFloat();
        return new Vector2f(lineStart.x + (lineEnd.x - lineStart.x) * t, lineStart.y + (lineEnd.y - lineStart.y) * t);
    }
    /** The turn in degrees from one angle to the other the short way round, from -180 to 180. */
    public static float getShortestRotation(float currAngle, float destAngle) {
        float turn = clampAngle(destAngle - currAngle);
        return turn > 180f ? turn - 360f : turn;
    }
}
