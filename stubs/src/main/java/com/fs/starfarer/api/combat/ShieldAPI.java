/* Stand-in for the game's API type ShieldAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {
    float getRadius();
    float getFluxPerPointOfDamage();
    void setRadius(float radius, String innerSprite, String outerSprite);
    Vector2f getLocation();
    boolean isWithinArc(Vector2f point);
}
