/* Stand-in for the game's API type DefaultFleetInflaterParams: what a fleet is inflated with; the stand-in reads none of it. */
package com.fs.starfarer.api.impl.campaign.fleets;

public class DefaultFleetInflaterParams {
}
