/* Stand-in for the game's API type WeaponGroupAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.util.List;

public interface WeaponGroupAPI {
    List<WeaponAPI> getWeaponsCopy();
}
