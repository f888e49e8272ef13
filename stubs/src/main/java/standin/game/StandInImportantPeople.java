/* Stand-in game list of important people, by id, with the reasons each is checked out for. */
package standin.game;

import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInImportantPeople implements ImportantPeopleAPI {
    public final Map<String, PersonData> people = new LinkedHashMap<>();

    public static class PersonData implements PersonDataAPI {
        public final PersonAPI person;
        public final List<String> checkedOutFor = new ArrayList<>();

        PersonData(PersonAPI person) {
            this.person = person;
        }

        @Override
        public PersonAPI getPerson() {
            return person;
        }
    }

    @Override
    public PersonDataAPI getData(String id) {
        return people.get(id);
    }

    @Override
    public void checkOutPerson(PersonAPI person, String reason) {
        people.computeIfAbsent(person.getId(), k -> new PersonData(person)).checkedOutFor.add(reason);
    }

    @Override
    public void addPerson(PersonAPI person) {
        people.computeIfAbsent(person.getId(), k -> new PersonData(person));
    }
}
