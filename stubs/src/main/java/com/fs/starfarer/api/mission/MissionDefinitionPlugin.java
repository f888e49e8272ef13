/* Stand-in for the game's API type MissionDefinitionPlugin: only the members this mod calls. */
package com.fs.starfarer.api.mission;

public interface MissionDefinitionPlugin {
    void defineMission(MissionDefinitionAPI api);
}
