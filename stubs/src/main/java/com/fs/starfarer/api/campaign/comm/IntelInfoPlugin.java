/* Stand-in for the game's API type IntelInfoPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign.comm;

public interface IntelInfoPlugin {
    public enum ListInfoMode {
        INTEL
    }
}
