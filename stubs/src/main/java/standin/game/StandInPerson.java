/* Stand-in game person: name, faction, portrait, fleet, memory, level and skills; its rank, post, voice, gender, importance and tags are not kept (nothing reads them). */
package standin.game;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

public class StandInPerson implements PersonAPI {
    public String id, factionId, portraitSprite = "graphics/portraits/portrait_generic.png";
    public final FullName name = new FullName();
    public final StandInMemory memory = new StandInMemory();
    public CampaignFleetAPI fleet;
    public int level = 1;
    /** Skill ids with their level: 2 is elite. */
    public final java.util.Map<String, Integer> skills = new java.util.LinkedHashMap<>();

    public StandInPerson(String id) {
        this.id = id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FullName getName() {
        return name;
    }

    @Override
    public String getNameString() {
        return name.getFullName();
    }

    @Override
    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    /**
     * The game's person keeps its tags and importance for later reads; this stub drops both calls.
     */
    @Override
    public void addTag(String tag) {
    }

    @Override
    public void setImportance(PersonImportance importance) {
    }

    @Override
    public String getPortraitSprite() {
        return portraitSprite;
    }

    public void setPortraitSprite(String portraitSprite) {
        this.portraitSprite = portraitSprite;
    }

    @Override
    public CampaignFleetAPI getFleet() {
        return fleet;
    }

    @Override
    public void setFleet(CampaignFleetAPI fleet) {
        this.fleet = fleet;
    }

    @Override
    public MemoryAPI getMemoryWithoutUpdate() {
        return memory;
    }

    /**
     * The game's person keeps its rank, post, voice and gender; these four setters ignore their
     * argument in this stub.
     */
    @Override
    public void setRankId(String rankId) {
    }

    @Override
    public void setPostId(String postId) {
    }

    @Override
    public void setVoice(String voice) {
    }

    @Override
    public void setGender(FullName.Gender gender) {
    }
}
