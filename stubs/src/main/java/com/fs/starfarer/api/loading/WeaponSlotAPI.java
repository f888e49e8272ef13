/* Stand-in for the game's API type WeaponSlotAPI: only the members this mod calls. */
package com.fs.starfarer.api.loading;

public interface WeaponSlotAPI {
    boolean isHardpoint();
    String getId();
}
