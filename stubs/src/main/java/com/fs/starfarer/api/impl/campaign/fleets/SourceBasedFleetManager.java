/*
 * Stand-in for the game's API type SourceBasedFleetManager: keeps between its minimum and maximum
 * number of fleets from a source, spawning them through spawnFleet(), at most one per respawn delay
 * (in days) once the minimum stands, and forgets a fleet when it is despawned. The threshold of the
 * player's distance (in light years) is not applied: it spawns wherever the player is.
 */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import java.util.ArrayList;
import java.util.List;
import standin.game.StandInFleet;

public abstract class SourceBasedFleetManager implements EveryFrameScript {
    protected SectorEntityToken source;
    protected int minFleets, maxFleets;
    protected float respawnDelay;
    protected float daysSinceSpawn;
    public final List<CampaignFleetAPI> fleets = new ArrayList<>();

    public SourceBasedFleetManager(SectorEntityToken source, float thresholdLY, int minFleets, int maxFleets, float respawnDelay) {
        this.source = source;
        this.minFleets = minFleets;
        this.maxFleets = maxFleets;
        this.respawnDelay = respawnDelay;
    }
    protected abstract CampaignFleetAPI spawnFleet();

    public boolean isDone() {
        return false;
    }
    public boolean runWhilePaused() {
        return false;
    }
    public void advance(float amount) {
        daysSinceSpawn += Global.getSector().getClock().convertToDays(amount);
        while (fleets.size() < minFleets) {
            if (!spawn()) return;
        }
        if (fleets.size() < maxFleets && daysSinceSpawn >= respawnDelay) {
            spawn();
        }
    }
    private boolean spawn() {
        daysSinceSpawn = 0f;
        CampaignFleetAPI fleet = spawnFleet();
        if (fleet == null) return false;
        fleets.add(fleet);
        ((StandInFleet) fleet).despawnListeners.add(this);
        return true;
    }
    public void reportFleetDespawnedToListener(CampaignFleetAPI fleet, CampaignEventListener.FleetDespawnReason reason, Object param) {
        fleets.remove(fleet);
    }
}
