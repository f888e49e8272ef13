/* Stand-in for the game's API type FighterWingSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.loading;

public interface FighterWingSpecAPI {
    boolean isBomber();
}
