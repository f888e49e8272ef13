/* Stand-in for the game's API type FleetEncounterContextPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface FleetEncounterContextPlugin {
    public static class DataForEncounterSide {
    public List<FleetEncounterContextPlugin.FleetMemberData> getOwnCasualties() {
        throw new UnsupportedOperationException("stub");
    }
    }
    public static class FleetMemberData {
    public FleetMemberAPI getMember() {
        throw new UnsupportedOperationException("stub");
    }
    }
}
