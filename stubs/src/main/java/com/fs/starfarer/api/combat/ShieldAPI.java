/* Stand-in for the game's API type ShieldAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ShieldAPI {
    float getRadius();
    float getFluxPerPointOfDamage();
    void setRadius(float radius, String innerSprite, String outerSprite);
}
