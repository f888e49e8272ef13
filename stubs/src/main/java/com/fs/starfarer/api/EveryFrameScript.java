/* Stand-in for the game's API type EveryFrameScript: only the members this mod calls. */
package com.fs.starfarer.api;

public interface EveryFrameScript {
    boolean isDone();
    boolean runWhilePaused();
    void advance(float amount);
}
