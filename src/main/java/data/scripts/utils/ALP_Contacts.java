/*
 * Makes sure one important person exists in the sector and always reapplies that person's
 * portrait. loadImportantPeople is safe to call on every load: the lookup by the AIBA id prevents
 * a duplicate, and an existing record is reused as it is.
 */
package data.scripts.utils;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.ids.Voices;

public class ALP_Contacts
{

    public static final String AIBA = "AL_ip_elan_vorst";

    public static void loadImportantPeople()
    {
        ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
        PersonAPI person;
        ImportantPeopleAPI.PersonDataAPI imPerson = ip.getData(AIBA);
        // Only on the first run, this builds the person with a fixed faction, rank, post, tag and
        // importance. It checks the person out under "sponsor", registers the person, and hands
        // them to AL_Contacts.addPersonToTargetEntity along with an entity id.
        if (imPerson == null)
        {
            person = Global.getFactory().createPerson();
            person.setId(AIBA);
            person.getName().setFirst("Elan");
            person.getName().setLast("Vorst");
            person.setFaction("approlight");
            person.setRankId(Ranks.SPACE_COMMANDER);
            person.setPostId(Ranks.POST_FLEET_COMMANDER);
            person.setGender(FullName.Gender.MALE);
            person.setVoice(Voices.SPACER);
            person.addTag("military");
            person.setImportance(PersonImportance.MEDIUM);
            ip.checkOutPerson(person, "sponsor");
            ip.addPerson(person);
            AL_Contacts.addPersonToTargetEntity("AL_planet_imeatheus", person);
        }
        else
        {
            person = imPerson.getPerson();
        }

        // This runs on both branches, so a changed portrait path also reaches a person who was
        // already saved.
        AL_Contacts.setPortrait(person, "graphics/portraits/credits/portrait_elan_vorst.png");
    }

}
