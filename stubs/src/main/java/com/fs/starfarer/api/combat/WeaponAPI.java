/* Stand-in for the game's API type WeaponAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface WeaponAPI {
    String getId();
}
