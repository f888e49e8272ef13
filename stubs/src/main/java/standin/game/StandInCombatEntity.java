/*
 * Stand-in game combat entity: a plain point in the battle with its velocity, facing, radius,
 * collision class and side (owner: 0 the player's, 1 the enemy's), such as the entity the engine
 * gives a layered rendering plugin, and what ships, projectiles and missiles are besides. It has
 * expired once the engine removed it.
 */
package standin.game;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;

import org.lwjgl.util.vector.Vector2f;

public class StandInCombatEntity implements CombatEntityAPI {
    public final Vector2f location = new Vector2f(), velocity = new Vector2f();
    public float facing, collisionRadius, hitpoints;
    public CollisionClass collisionClass = CollisionClass.NONE;
    public int owner;
    public boolean expired;

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    @Override
    public ShieldAPI getShield() {
        return null;
    }

    @Override
    public float getFacing() {
        return facing;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }
}
