/* Stand-in for the game's API type ShipAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Map;

public interface ShipAPI extends CombatEntityAPI {
    public enum HullSize {
        FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP
    }
    void addListener(Object listener);
    boolean hasListenerOfClass(Class<?> listenerClass);
    float getHullLevel();
    void setHitpoints(float hitpoints);
    boolean isAlive();
    float getCurrentCR();
    MutableShipStatsAPI getMutableStats();
    ShipVariantAPI getVariant();
    Map<String, Object> getCustomData();
    void setJitterShields(boolean jitterShields);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);
    void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types);
}
