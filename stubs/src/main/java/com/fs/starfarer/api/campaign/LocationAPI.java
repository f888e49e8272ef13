/* Stand-in for the game's API type LocationAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface LocationAPI {
    void addEntity(SectorEntityToken entity);
}
