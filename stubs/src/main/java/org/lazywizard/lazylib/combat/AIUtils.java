/* Stand-in for LazyLib's AIUtils: only the members this mod calls, on the stand-in combat engine. */
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInCombatEntity;
import standin.game.StandInGame;
import standin.game.StandInShip;
import standin.game.StandInShipSystem;

public class AIUtils {
    /** The living ships of the other side whose distance to the entity, including both collision radii, is within the range. */
    public static List<ShipAPI> getNearbyEnemies(ShipAPI entity, float range) {
        List<ShipAPI> enemies = new ArrayList<>();
        for (StandInShip ship : StandInGame.combatEngine.ships) {
            if (ship.alive && ship.owner != ((StandInCombatEntity) entity).owner && MathUtils.getDistance(ship, entity) <= range) {
                enemies.add(ship);
            }
        }
        return enemies;
    }
    /** The missiles of the other side whose distance to the entity, including both collision radii, is within the range. */
    public static List<MissileAPI> getNearbyEnemyMissiles(ShipAPI entity, float range) {
        List<MissileAPI> missiles = new ArrayList<>();
        for (MissileAPI missile : StandInGame.combatEngine.getMissiles()) {
            if (((StandInCombatEntity) missile).owner != ((StandInCombatEntity) entity).owner && MathUtils.getDistance(missile, entity) <= range) {
                missiles.add(missile);
            }
        }
        return missiles;
    }
    /**
     * Where a shot from the point at that speed first meets the target moving on at its velocity,
     * or null if it never can.
     */
    public static Vector2f getBestInterceptPoint(Vector2f point, float speed, Vector2f targetLoc, Vector2f targetVel) {
        Vector2f d = Vector2f.sub(targetLoc, point, null);
        float a = Vector2f.dot(targetVel, targetVel) - speed * speed, b = 2f * Vector2f.dot(d, targetVel), c = Vector2f.dot(d, d);
        float time;
        if (Math.abs(a) < 1e-6f) {
            time = b < 0f ? -c / b : -1f;
        } else {
            float disc = b * b - 4f * a * c;
            if (disc < 0f) return null;
            float root = (float) Math.sqrt(disc), t1 = Math.min((-b - root) / (2f * a), (-b + root) / (2f * a)), t2 = Math.max((-b - root) / (2f * a), (-b + root) / (2f * a));
            time = t1 >= 0f ? t1 : t2;
        }
        return time < 0f ? null : new Vector2f(targetLoc.x + targetVel.x * time, targetLoc.y + targetVel.y * time);
    }
    /** Whether the ship's system could be turned on now: off, cooled down, usable, and the ship neither overloaded nor venting. */
    public static boolean canUseSystemThisFrame(ShipAPI ship) {
        StandInShipSystem system = (StandInShipSystem) ship.getSystem();
        return system != null && system.canBeUsed() && !ship.getFluxTracker().isOverloadedOrVenting();
    }
}
