/* Stand-in for the game's API type FleetTypes: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.ids;

public class FleetTypes {
    public static final String PATROL_SMALL = "patrolSmall";
    public static final String PATROL_MEDIUM = "patrolMedium";
    public static final String PATROL_LARGE = "patrolLarge";
}
