/* Stand-in for the game's API type CombatEntityAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();
    Vector2f getVelocity();
    float getCollisionRadius();
    float getHitpoints();
    ShieldAPI getShield();
    float getFacing();
    void setCollisionClass(CollisionClass collisionClass);
    boolean isExpired();
}
