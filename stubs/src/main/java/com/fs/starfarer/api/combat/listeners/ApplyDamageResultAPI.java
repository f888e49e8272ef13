/* Stand-in for the game's API type ApplyDamageResultAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat.listeners;

public interface ApplyDamageResultAPI {
    float getTotalDamageToArmor();
    float getDamageToHull();
}
