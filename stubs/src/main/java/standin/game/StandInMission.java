/*
 * Stand-in game mission setup: finds the mission in data/missions/mission_list.csv, loads its
 * MissionDefinition and keeps what the definition tells it, so a check can read it.
 */
package standin.game;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;
import com.fs.starfarer.api.mission.MissionDefinitionPlugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class StandInMission implements MissionDefinitionAPI {
    public final Map<FleetSide, String> taglines = new EnumMap<>(FleetSide.class);
    public final Map<FleetSide, List<String>> fleets = new EnumMap<>(FleetSide.class);
    public final List<String> briefing = new ArrayList<>();
    public final List<float[]> nebulae = new ArrayList<>();
    public final List<String> objectives = new ArrayList<>();
    public float[] map;

    /** The mission of that id, defined; it must be listed in mission_list.csv. */
    public static StandInMission load(String missionId) {
        boolean listed = false;
        for (String[] row : StandInCsv.read(StandInGame.settings.modFile("data/missions/mission_list.csv"))) {
            if (row[0].equals(missionId)) listed = true;
        }
        if (!listed) throw new RuntimeException("No mission " + missionId);
        StandInMission mission = new StandInMission();
        ((MissionDefinitionPlugin) StandInShipSystem.create("data.missions." + missionId + ".MissionDefinition")).defineMission(mission);
        return mission;
    }

    @Override
    public void initFleet(FleetSide side, String shipNamePrefix, FleetGoal goal, boolean useDefaultAI) {
        // Ignores the name prefix, goal and AI flag, which the game uses for that side's battle.
        fleets.put(side, new ArrayList<>());
    }

    @Override
    public void setFleetTagline(FleetSide side, String tagline) {
        taglines.put(side, tagline);
    }

    @Override
    public void addBriefingItem(String item) {
        briefing.add(item);
    }

    @Override
    public void addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean isFlagship) {
        // Keeps only the variant id; the game also uses the member type and flagship flag to build
        // that side's fleet.
        fleets.get(side).add(variantId);
    }

    @Override
    public void initMap(float minX, float maxX, float minY, float maxY) {
        map = new float[]{minX, maxX, minY, maxY};
    }

    @Override
    public void addNebula(float x, float y, float radius) {
        nebulae.add(new float[]{x, y, radius});
    }

    @Override
    public void addObjective(float x, float y, String type) {
        objectives.add(type + " " + Math.round(x) + " " + Math.round(y));
    }
}
