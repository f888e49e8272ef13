/* Stand-in for the game's API type ShipAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

/**
 * A combat ship: its hull, variant, mutable stats, flux, system, engines, weapons and armor, with
 * custom data keyed by string and listeners added as plain objects. It also offers visual effects
 * such as jitter, afterimages and alpha, and controls such as commands, targets and phasing.
 */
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
    String getId();
    ShipSystemAPI getSystem();
    void useSystem();
    List<ShipAPI> getChildModulesCopy();
    ShipEngineControllerAPI getEngineController();
    void setJitter(Object source, Color color, float intensity, int copies, float range);
    void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range);
    FluxTrackerAPI getFluxTracker();
    float getFluxLevel();
    float getHardFluxLevel();
    boolean areAnyEnemiesInRange();
    boolean areSignificantEnemiesInRange();
    List<WeaponAPI> getUsableWeapons();
    List<WeaponAPI> getAllWeapons();
    ShipHullSpecAPI getHullSpec();
    float getAngularVelocity();
    void addAfterimage(Color color, float locX, float locY, float velX, float velY, float maxJitter, float in, float dur, float out, boolean additive, boolean combineWithSpriteColor, boolean aboveShip);
    void setExtraAlphaMult(float alphaMult);
    void setApplyExtraAlphaToEngines(boolean apply);
    void fadeToColor(Object source, Color color, float durIn, float durOut, float maxShift);
    ArmorGridAPI getArmorGrid();
    void setCustomData(String key, Object data);
    SpriteAPI getSpriteAPI();
    void setJitterUnder(Object source, Color color, float intensity, int copies, float range);
    FighterWingAPI getWing();
    boolean isFighter();
    boolean isHulk();
    boolean isRetreating();
    boolean isAlly();
    boolean isStationModule();
    boolean isShuttlePod();
    boolean isPullBackFighters();
    float getFighterTimeBeforeRefit();
    List<WeaponGroupAPI> getWeaponGroupsCopy();
    void setPhased(boolean phased);
    void setAngularVelocity(float angVel);
    ShipAPI getShipTarget();
    void setShipTarget(ShipAPI target);
    void blockCommandForOneFrame(ShipCommand command);
    void giveCommand(ShipCommand command, Object param, int groupNumber);
    Vector2f getModuleOffset();
    Vector2f getMouseTarget();
    boolean isDrone();
    void setFacing(float facing);
    FleetMemberAPI getFleetMember();
    boolean isPhased();
    void syncWithArmorGridState();
    void syncWeaponDecalsWithArmorDamage();
    void removeWeaponFromGroups(WeaponAPI weapon);
    boolean isHoldFire();
    float getCurrFlux();
    float getMaxFlux();
}
