/* Stand-in for the game's API type FleetParamsV3: what a fleet is made from. */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.util.Random;
import org.lwjgl.util.vector.Vector2f;

public class FleetParamsV3 {
    public MarketAPI source;
    public String factionId, fleetType;
    public float combatPts;
    public int averageSMods;
    public int officerLevelBonus;
    public int officerNumberBonus;
    public Random random;

    /**
     * This stub keeps only the source, faction, type and combat points; the game also keeps
     * quality, location and the other kinds of fleet points.
     */
    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, float qualityOverride, String fleetType, float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.source = source;
        this.factionId = factionId;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
    }
}
