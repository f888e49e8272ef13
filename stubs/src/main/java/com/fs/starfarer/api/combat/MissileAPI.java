/* Stand-in for the game's API type MissileAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface MissileAPI extends DamagingProjectileAPI {
    DamageAPI getDamage();
    void fadeOutThenIn(float time);
    float getCurrentBaseAlpha();
    float getMaxFlightTime();
    Object getMissileAI();
    void setFlightTime(float flightTime);
    void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range);
}
