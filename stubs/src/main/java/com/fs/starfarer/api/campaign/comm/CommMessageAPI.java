/* Stand-in for the game's API type CommMessageAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign.comm;

public interface CommMessageAPI {
    public enum MessageClickAction {
        FLEET_TAB
    }
}
