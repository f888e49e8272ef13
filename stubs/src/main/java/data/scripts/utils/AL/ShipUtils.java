/* Stand-in for the base mod ApproLight's ShipUtils: only the members this mod calls. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ShipUtils {
    /** A random point within the ship's collision radius around its location. */
    public static Vector2f getRandomPointInBoundsOnEntity(ShipAPI ship) {
        return MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius());
    }
}
