/* Stand-in for the game's API type FleetParamsV3: what a fleet is made from. */
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.util.Random;
import org.lwjgl.util.vector.Vector2f;

public class FleetParamsV3 {
    public MarketAPI source;
    public Vector2f locInHyper;
    public String factionId, fleetType;
    public float qualityOverride, combatPts, freighterPts, tankerPts, transportPts, linerPts, utilityPts, qualityMod;
    public int averageSMods;
    public int officerLevelBonus;
    public int officerNumberBonus;
    public Random random;

    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, float qualityOverride, String fleetType, float combatPts, float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.source = source;
        this.locInHyper = locInHyper;
        this.factionId = factionId;
        this.qualityOverride = qualityOverride;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
        this.freighterPts = freighterPts;
        this.tankerPts = tankerPts;
        this.transportPts = transportPts;
        this.linerPts = linerPts;
        this.utilityPts = utilityPts;
        this.qualityMod = qualityMod;
    }
}
