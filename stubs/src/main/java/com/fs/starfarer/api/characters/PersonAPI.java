/* Stand-in for the game's API type PersonAPI: only the members this mod calls. */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface PersonAPI {
    void setId(String id);
    FullName getName();
    void setFaction(String factionId);
    void addTag(String tag);
    void setImportance(PersonImportance importance);
    String getPortraitSprite();
    String getNameString();
    String getId();
    CampaignFleetAPI getFleet();
    MemoryAPI getMemoryWithoutUpdate();
    void setFleet(CampaignFleetAPI fleet);
    void setRankId(String rankId);
    void setPostId(String postId);
    void setVoice(String voice);
    void setGender(FullName.Gender gender);
}
