/* Stand-in for the game's API type FactionAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface FactionAPI {
    boolean isPlayerFaction();
    boolean isNeutralFaction();
    String getId();
    String getLogo();
    void setRelationship(String factionId, RepLevel level);
}
