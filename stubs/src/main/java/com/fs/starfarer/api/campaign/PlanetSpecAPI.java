/* Stand-in for the game's API type PlanetSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface PlanetSpecAPI {
    boolean isBlackHole();
}
