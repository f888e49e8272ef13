/* Stand-in for the base mod ApproLight's AL_Contacts: places contacts at markets and sets their portraits. */
package data.scripts.utils;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import standin.game.StandInMarket;
import standin.game.StandInPerson;
import standin.game.StandInSector;

public class AL_Contacts {
    /** Puts the person at the market of the entity with that id. */
    public static void addPersonToTargetEntity(String entityId, PersonAPI person) {
        StandInMarket market = (StandInMarket) ((StandInSector) Global.getSector()).getEntityById(entityId).getMarket();
        market.people.add(person);
    }
    public static void setPortrait(PersonAPI person, String spritePath) {
        ((StandInPerson) person).setPortraitSprite(spritePath);
    }
}
