/* Stand-in for LazyLib's CombatUtils: only the members this mod calls, on the stand-in combat engine. */
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInGame;
import standin.game.StandInProjectile;
import standin.game.StandInShip;

public class CombatUtils {
    /** The ships, projectiles and missiles of the battle within the range of the point, as the two forms below count them. */
    public static List<CombatEntityAPI> getEntitiesWithinRange(Vector2f location, float range) {
        List<CombatEntityAPI> entities = new ArrayList<>(getShipsWithinRange(location, range));
        entities.addAll(getProjectilesWithinRange(location, range));
        return entities;
    }

    /** Pushes the ship along the direction (degrees): its velocity changes by force over its mass. */
    public static void applyForce(ShipAPI entity, float direction, float force) {
        StandInShip ship = (StandInShip) entity;
        Vector2f.add(ship.velocity, MathUtils.getPointOnCircumference(null, force / ship.hull.mass, direction), ship.velocity);
    }

    /** Pushes the ship along the direction vector, as the form with its angle. */
    public static void applyForce(ShipAPI entity, Vector2f direction, float force) {
        applyForce(entity, VectorUtils.getFacing(direction), force);
    }

    /** The ships of the battle whose distance to the point, including their collision radius, is within the range. */
    public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range) {
        List<ShipAPI> ships = new ArrayList<>();
        for (StandInShip ship : StandInGame.combatEngine.ships) {
            if (MathUtils.getDistance(ship, location) <= range) ships.add(ship);
        }
        return ships;
    }

    /** The projectiles and missiles of the battle whose centres lie within the range of the point; they have no collision radius. */
    public static List<DamagingProjectileAPI> getProjectilesWithinRange(Vector2f location, float range) {
        List<DamagingProjectileAPI> projectiles = new ArrayList<>();
        for (StandInProjectile projectile : StandInGame.combatEngine.projectiles) {
            if (MathUtils.isWithinRange(projectile.location, location, range)) projectiles.add(projectile);
        }
        return projectiles;
    }
}
