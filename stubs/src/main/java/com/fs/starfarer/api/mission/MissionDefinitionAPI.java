/* Stand-in for the game's API type MissionDefinitionAPI: only the members this mod calls. */
package com.fs.starfarer.api.mission;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberType;

public interface MissionDefinitionAPI {
    void addBriefingItem(String item);
    void initMap(float minX, float maxX, float minY, float maxY);
    void addNebula(float x, float y, float radius);
    void addObjective(float x, float y, String type);
    void initFleet(FleetSide side, String shipNamePrefix, FleetGoal goal, boolean useDefaultAI);
    void setFleetTagline(FleetSide side, String tagline);
    void addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean isFlagship);
}
