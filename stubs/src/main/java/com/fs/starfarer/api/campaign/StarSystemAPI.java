/* Stand-in for the game's API type StarSystemAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import java.util.List;

public interface StarSystemAPI extends LocationAPI {
    boolean hasBlackHole();
    boolean hasTag(String tag);
    List<PlanetAPI> getPlanets();
    void addScript(EveryFrameScript script);
    String getName();
    SectorEntityToken getHyperspaceAnchor();
    long getLastPlayerVisitTimestamp();
}
