/* Stand-in for the game's API type CombatAsteroidAPI: an asteroid in the battle; the stand-in battle has none. */
package com.fs.starfarer.api.combat;

public interface CombatAsteroidAPI extends CombatEntityAPI {
}
