/* Stand-in game faction: its id, logo and its relationship levels towards other factions. */
package standin.game;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;

import java.util.HashMap;
import java.util.Map;

public class StandInFaction implements FactionAPI {
    public final String id;
    public final Map<String, RepLevel> relationships = new HashMap<>();
    /** Variant ids the faction builds its fleets from. */
    public final java.util.List<String> knownVariants = new java.util.ArrayList<>();

    public StandInFaction(String id) {
        this.id = id;
    }

    @Override
    public boolean isPlayerFaction() {
        return "player".equals(id);
    }

    @Override
    public boolean isNeutralFaction() {
        return "neutral".equals(id);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLogo() {
        return StandInGame.settings.getSpriteName("factions", id);
    }

    @Override
    public void setRelationship(String factionId, RepLevel level) {
        relationships.put(factionId, level);
    }
}
