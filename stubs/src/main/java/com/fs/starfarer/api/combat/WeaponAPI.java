/* Stand-in for the game's API type WeaponAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface WeaponAPI {
    public enum WeaponType {
        BALLISTIC, ENERGY, MISSILE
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
    int getAmmo();
    int getMaxAmmo();
}
