/* Stand-in game factory: makes people and fleet members. */
package standin.game;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public class StandInFactory implements FactoryAPI {
    private int nextPersonId;
    /** Everyone made, whose memory the sector ages. */
    public final java.util.List<StandInPerson> people = new java.util.ArrayList<>();

    @Override
    public PersonAPI createPerson() {
        StandInPerson person = new StandInPerson("person_" + (++nextPersonId));
        people.add(person);
        return person;
    }

    @Override
    public FleetMemberAPI createFleetMember(FleetMemberType type, String variantId) {
        // Ignores the member type, which the game uses to make fighter wings too.
        return new StandInFleetMember(StandInGame.settings.variants.get(variantId));
    }
}
