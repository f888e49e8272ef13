/* Stand-in for the game's API type CampaignEventListener: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface CampaignEventListener {
    public enum FleetDespawnReason {
        DESTROYED_BY_BATTLE
    }
}
