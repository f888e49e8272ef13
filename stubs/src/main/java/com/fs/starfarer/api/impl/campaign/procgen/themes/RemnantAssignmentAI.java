/*
 * Stand-in for the game's API type RemnantAssignmentAI: the script that gives a fleet its patrol
 * orders around its system and source. The stand-in game has no fleet movement, so it keeps what
 * it is given and orders nothing.
 */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

public class RemnantAssignmentAI implements EveryFrameScript {
    protected CampaignFleetAPI fleet;
    protected StarSystemAPI system;
    protected SectorEntityToken source;

    public RemnantAssignmentAI(CampaignFleetAPI fleet, StarSystemAPI system, SectorEntityToken source) {
        this.fleet = fleet;
        this.system = system;
        this.source = source;
    }
    public boolean isDone() {
        return false;
    }
    public boolean runWhilePaused() {
        return false;
    }
    public void advance(float amount) {
    }
}
