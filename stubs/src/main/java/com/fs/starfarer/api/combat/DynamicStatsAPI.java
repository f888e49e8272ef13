/* Stand-in for the game's API type DynamicStatsAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface DynamicStatsAPI {
    float getValue(String id);
}
