/* Stand-in for LazyLib's CollisionUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import org.lwjgl.util.vector.Vector2f;

public class CollisionUtils {
    /** Whether the point lies within the entity's bounds; the stand-in's entities have no outline, so their bounds are their collision circle. */
    public static boolean isPointWithinBounds(Vector2f point, CombatEntityAPI entity) {
        return isPointWithinCollisionCircle(point, entity);
    }
    public static boolean isPointWithinCollisionCircle(Vector2f point, CombatEntityAPI entity) {
        return MathUtils.getDistance(entity, point) <= 0f;
    }
}
