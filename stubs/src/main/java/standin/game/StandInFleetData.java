/* Stand-in game fleet data: the members of a fleet and its officers. */
package standin.game;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInFleetData implements FleetDataAPI {
    public final List<FleetMemberAPI> members = new ArrayList<>();
    public final Map<PersonAPI, OfficerDataAPI> officers = new LinkedHashMap<>();

    @Override
    public List<FleetMemberAPI> getMembersListCopy() {
        return new ArrayList<>(members);
    }

    @Override
    public void addFleetMember(FleetMemberAPI member) {
        members.add(member);
    }

    /** The stand-in's fleet data is never out of step: nothing to sync. */
    @Override
    public void setSyncNeeded() {
    }

    @Override
    public void syncIfNeeded() {
    }

    @Override
    public OfficerDataAPI getOfficerData(PersonAPI person) {
        return officers.get(person);
    }

    @Override
    public void addOfficer(PersonAPI person) {
        // This officer data is empty, unlike the game's, which holds the person it was made for.
        officers.put(person, new OfficerDataAPI() {
        });
    }

    @Override
    public FleetMemberAPI getMemberWithCaptain(PersonAPI captain) {
        for (FleetMemberAPI member : members) {
            if (((StandInFleetMember) member).captain == captain) return member;
        }
        return null;
    }

    @Override
    public void removeOfficer(PersonAPI person) {
        officers.remove(person);
    }
}
