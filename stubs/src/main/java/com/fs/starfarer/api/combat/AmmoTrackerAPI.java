/* Stand-in for the game's API type AmmoTrackerAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface AmmoTrackerAPI {
    float getAmmoPerSecond();
    int getMaxAmmo();
    void setAmmo(int ammo);
    void setAmmoPerSecond(float ammoPerSecond);
    void setMaxAmmo(int maxAmmo);
}
