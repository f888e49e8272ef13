/* Stand-in for the game's API type WeaponAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * One mounted weapon: its type, spec, slot and ship, with aim, ammo, cooldown and firing state
 * that callers can read or set.
 */
public interface WeaponAPI {
    public enum WeaponType {
        BALLISTIC, ENERGY, MISSILE, DECORATIVE
    }
    public enum AIHints {
        PD, STRIKE
    }
    String getId();
    WeaponSlotAPI getSlot();
    WeaponSpecAPI getSpec();
    boolean isBeam();
    boolean hasAIHint(WeaponAPI.AIHints hint);
    WeaponAPI.WeaponType getType();
    boolean isDecorative();
    float getRange();
    ShipAPI getShip();
    AnimationAPI getAnimation();
    SpriteAPI getSprite();
    Vector2f getLocation();
    Vector2f getFirePoint(int barrel);
    float getCurrAngle();
    void setCurrAngle(float angle);
    int getAmmo();
    float getChargeLevel();
    boolean isFiring();
    boolean isDisabled();
    float getCooldownRemaining();
    void setRemainingCooldownTo(float cooldown);
    int getMaxAmmo();
    AmmoTrackerAPI getAmmoTracker();
    boolean usesAmmo();
    float getAmmoPerSecond();
    float getCooldown();
    String getDisplayName();
    void disable();
}
