/*
 * Builds a sandbox battle in which each side gets one ship of every hull found among the "Knight_"
 * variants, then lays out a fixed-size map with random nebulae and three objectives. defineMission
 * scans all variant ids and builds a throwaway fleet member for each match, only to read its hull
 * id and size. It keeps each hull once and sorts it into a size bucket, then feeds the buckets to
 * both fleets from capitals down to frigates. Boss variants count only in dev mode. The map bounds
 * given to initMap are reused to place the nebulae and objectives.
 */
package data.missions.KnightDev;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;
import com.fs.starfarer.api.mission.MissionDefinitionPlugin;

import data.scripts.utils.AL.MyMath;

import java.util.ArrayList;
import java.util.List;

public class MissionDefinition implements MissionDefinitionPlugin {

    @Override
    public void defineMission(MissionDefinitionAPI api) {

        // Set up the fleets so we can add ships and fighter wings to them.
        // In this scenario, the fleets are attacking each other, but
        // in other scenarios, a fleet may be defending or trying to escape
        api.initFleet(FleetSide.PLAYER, "KR", FleetGoal.ATTACK, false);
        api.initFleet(FleetSide.ENEMY, "KR", FleetGoal.ATTACK, true);

        // Set a blurb for each fleet
        api.setFleetTagline(FleetSide.PLAYER, "Testing Fleet");
        api.setFleetTagline(FleetSide.ENEMY, "DEEPDARKFANTASY");

        // These show up as items in the bulleted list under 
        // "Tactical Objectives" on the mission detail screen
        api.addBriefingItem("Nothing serious...");

        // done records hull ids already bucketed, so several variants of one hull still add a
        // single ship.
        List<String> done = new ArrayList<>();
        List<String> frigates = new ArrayList<>();
        List<String> destroyers = new ArrayList<>();
        List<String> cruisers = new ArrayList<>();
        List<String> capitals = new ArrayList<>();
        // Dev mode is read once before the loop; when it is off, any variant id containing "boss"
        // is skipped before a fleet member is created.
        boolean devMode = Global.getSettings().isDevMode();
        for (String variantId : Global.getSettings().getAllVariantIds()) {
            // Wing variants are dropped by suffix, so "Knight_x_wing" is excluded even though it
            // has the prefix.
            if (!variantId.endsWith("_wing") && variantId.startsWith("Knight_")) {
                if (variantId.contains("boss") && !devMode) continue;
                // This member only supplies hull data and is never added to a fleet.
                FleetMemberAPI design = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
                // The id each fleet receives is built from the hull, not from the scanned variant,
                // so two variants of one hull yield the same id.
                String id = design.getHullId() + "_Hull";
                if (!done.contains(id)) {
                    done.add(id);
                    // A hull size outside these four cases falls through the switch: it is
                    // recorded in done but added to no bucket.
                    switch (design.getHullSpec().getHullSize()) {
                        case FRIGATE:
                            frigates.add(id);
                            break;
                        case DESTROYER:
                            destroyers.add(id);
                            break;
                        case CRUISER:
                            cruisers.add(id);
                            break;
                        case CAPITAL_SHIP:
                            capitals.add(id);
                            break;
                    }
                }
            }
        }

        // Now, add every hull to both fleets, largest sizes first
        // The first parameter specifies whether it's the player or 
        // enemy/neutral/other side of the conflict
        // The last parameter is whether the ship is in the fleet because it's 
        // essential to mission success
        for (String id : capitals) {
            // Every id goes to both sides, so the two fleets are mirror images; the loop order
            // sets the order in which ships are added.
            api.addToFleet(FleetSide.PLAYER, id, FleetMemberType.SHIP, false);
            api.addToFleet(FleetSide.ENEMY, id, FleetMemberType.SHIP, false);
        }

        for (String id : cruisers) {
            api.addToFleet(FleetSide.PLAYER, id, FleetMemberType.SHIP, false);
            api.addToFleet(FleetSide.ENEMY, id, FleetMemberType.SHIP, false);
        }

        for (String id : destroyers) {
            api.addToFleet(FleetSide.PLAYER, id, FleetMemberType.SHIP, false);
            api.addToFleet(FleetSide.ENEMY, id, FleetMemberType.SHIP, false);
        }

        for (String id : frigates) {
            api.addToFleet(FleetSide.PLAYER, id, FleetMemberType.SHIP, false);
            api.addToFleet(FleetSide.ENEMY, id, FleetMemberType.SHIP, false);
        }

        // The map is centred on the origin: x runs from -12000 to 12000 and y from -9000 to 9000.
        float width = 24000f;
        float height = 18000f;

        api.initMap(
                -width / 2f,
                width / 2f,
                -height / 2f,
                height / 2f);

        // minX and minY are the lower-left corner, so objectives are placed by fractions of width
        // and height.
        float minX = -width / 2;
        float minY = -height / 2;

        // Add different nebula patches

        for (int i = 0; i < 7; i++) {
            // nextFloat lies in [0, 1), so x lies in [-12000, 12000) and y in [-9000, 9000).
            float x = MyMath.RANDOM.nextFloat() * width - width / 2;
            float y = MyMath.RANDOM.nextFloat() * height - height / 2;
            // Radius falls between 100 and 900.
            float radius = 100f + MyMath.RANDOM.nextFloat() * 800f;
            api.addNebula(x, y, radius);
        }

        // Add objectives that the player can try to capture
        api.addObjective(minX + width * 0.7f, minY + height * 0.25f, "sensor_array");
        // This lands at (7200, 4500), and the next buoy at (-7200, -4500), the mirror of the
        // sensor array's x.
        api.addObjective(minX + width * 0.8f, minY + height * 0.75f, "nav_buoy");
        api.addObjective(minX + width * 0.2f, minY + height * 0.25f, "nav_buoy");
    }

}
