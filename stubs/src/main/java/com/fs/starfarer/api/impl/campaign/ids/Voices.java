/* Stand-in for the game's API type Voices: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.ids;

public class Voices {
    public static final String SPACER = "spacer";
}
