/* Stand-in for the game's API type DefaultFleetInflaterParams: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.fleets;

public class DefaultFleetInflaterParams {
}
