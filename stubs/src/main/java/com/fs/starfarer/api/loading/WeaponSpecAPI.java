/* Stand-in for the game's API type WeaponSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

public interface WeaponSpecAPI {
    WeaponAPI.WeaponType getType();
    float getMaxRange();
    String getWeaponId();
    float getAmmoPerSecond();
    Object getProjectileSpec();
    String getTurretSpriteName();
}
