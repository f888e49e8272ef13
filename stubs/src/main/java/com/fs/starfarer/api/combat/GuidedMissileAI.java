/* Stand-in for the game's API type GuidedMissileAI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface GuidedMissileAI {
    CombatEntityAPI getTarget();
    void setTarget(CombatEntityAPI target);
}
