/* Stand-in for the game's API type FleetEncounterContextPlugin: what an encounter knows of each side. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.List;

public interface FleetEncounterContextPlugin {
    public static class DataForEncounterSide {
        /**
         * Stays empty unless a caller adds; the game fills it with battle losses.
         */
        private final List<FleetEncounterContextPlugin.FleetMemberData> ownCasualties = new ArrayList<>();

        public List<FleetEncounterContextPlugin.FleetMemberData> getOwnCasualties() {
            return ownCasualties;
        }
    }
    public static class FleetMemberData {
        private final FleetMemberAPI member;

        public FleetMemberData(FleetMemberAPI member) {
            this.member = member;
        }
        public FleetMemberAPI getMember() {
            return member;
        }
    }
}
