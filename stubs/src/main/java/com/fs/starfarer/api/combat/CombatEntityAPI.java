/* Stand-in for the game's API type CombatEntityAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface CombatEntityAPI {
}
