/* Stand-in for the game's API type DamageAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface DamageAPI {
    float getDamage();
    MutableStat getModifier();
    float getDpsDuration();
    float getFluxComponent();
}
