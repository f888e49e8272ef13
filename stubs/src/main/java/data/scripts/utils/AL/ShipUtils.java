/* Stand-in for the base mod ApproLight's ShipUtils: only the members this mod calls. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.combat.ShipAPI;
import org.lwjgl.util.vector.Vector2f;

public class ShipUtils {
    /** A random point within the ship's collision radius around its location. */
    public static Vector2f getRandomPointInBoundsOnEntity(ShipAPI ship) {
        double angle = Math.toRadians(MyMath.getRandomAngle());
        float distance = ship.getCollisionRadius() * (float) Math.sqrt(MyMath.RANDOM.nextFloat());
        return new Vector2f(ship.getLocation().x + distance * (float) Math.cos(angle),
                ship.getLocation().y + distance * (float) Math.sin(angle));
    }
}
