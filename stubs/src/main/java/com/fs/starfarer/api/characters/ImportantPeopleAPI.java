/* Stand-in for the game's API type ImportantPeopleAPI: only the members this mod calls. */
package com.fs.starfarer.api.characters;

public interface ImportantPeopleAPI {
    public interface PersonDataAPI {
        PersonAPI getPerson();
    }
    ImportantPeopleAPI.PersonDataAPI getData(String id);
    void checkOutPerson(PersonAPI person, String reason);
    void addPerson(PersonAPI person);
}
