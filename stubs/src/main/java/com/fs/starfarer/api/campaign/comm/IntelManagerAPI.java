/* Stand-in for the game's API type IntelManagerAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign.comm;

public interface IntelManagerAPI {
    void queueIntel(IntelInfoPlugin intel);
}
