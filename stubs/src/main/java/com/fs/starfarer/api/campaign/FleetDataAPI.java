/* Stand-in for the game's API type FleetDataAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface FleetDataAPI {
    List<FleetMemberAPI> getMembersListCopy();
    void addFleetMember(FleetMemberAPI member);
    void setSyncNeeded();
    void syncIfNeeded();
    OfficerDataAPI getOfficerData(PersonAPI person);
    void addOfficer(PersonAPI person);
    FleetMemberAPI getMemberWithCaptain(PersonAPI captain);
    void removeOfficer(PersonAPI person);
}
