/* Stand-in game person: name, faction, rank, post, tags, portrait, fleet and memory. */
package standin.game;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.LinkedHashSet;
import java.util.Set;

public class StandInPerson implements PersonAPI {
    public String id, factionId, rankId, postId, voice, portraitSprite = "graphics/portraits/portrait_generic.png";
    public final FullName name = new FullName();
    public FullName.Gender gender;
    public PersonImportance importance;
    public final Set<String> tags = new LinkedHashSet<>();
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

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    public void setImportance(PersonImportance importance) {
        this.importance = importance;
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

    @Override
    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public void setGender(FullName.Gender gender) {
        this.gender = gender;
    }
}
