/* Stand-in for the game's API type RepairTrackerAPI: only the members this mod calls. */
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {
    float getMaxCR();
    void setCR(float cr);
}
