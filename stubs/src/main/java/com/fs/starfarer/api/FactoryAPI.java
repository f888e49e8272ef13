/* Stand-in for the game's API type FactoryAPI: only the members this mod calls. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public interface FactoryAPI {
    PersonAPI createPerson();
    FleetMemberAPI createFleetMember(FleetMemberType type, String variantId);
}
