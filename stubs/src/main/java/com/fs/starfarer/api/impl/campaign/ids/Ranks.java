/* Stand-in for the game's API type Ranks: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String SPACE_COMMANDER = "spaceCommander";
    public static final String POST_FLEET_COMMANDER = "fleetCommander";
}
