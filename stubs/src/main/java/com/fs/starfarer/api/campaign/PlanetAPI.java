/* Stand-in for the game's API type PlanetAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface PlanetAPI extends SectorEntityToken {
    PlanetSpecAPI getSpec();
    float getRadius();
}
