/* Stand-in for the game's API type CampaignUIAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;

public interface CampaignUIAPI {
    void addMessage(MessageIntel intel);
    void addMessage(MessageIntel intel, CommMessageAPI.MessageClickAction action);
}
