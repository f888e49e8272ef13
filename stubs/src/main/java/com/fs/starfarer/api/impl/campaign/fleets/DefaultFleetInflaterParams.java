/* Stand-in for the game's API type DefaultFleetInflaterParams: the quality and s-mods a fleet is inflated with. */
package com.fs.starfarer.api.impl.campaign.fleets;

public class DefaultFleetInflaterParams {
    public float quality;
    public int averageSMods;
}
