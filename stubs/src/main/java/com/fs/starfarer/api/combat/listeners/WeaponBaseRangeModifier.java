/* Stand-in for the game's API type WeaponBaseRangeModifier: only the members this mod calls. */
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public interface WeaponBaseRangeModifier {
    float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon);
    float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon);
    float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon);
}
