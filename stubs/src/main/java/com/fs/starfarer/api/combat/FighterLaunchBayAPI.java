/* Stand-in for the game's API type FighterLaunchBayAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface FighterLaunchBayAPI {
    void land(ShipAPI fighter);
    void makeCurrentIntervalFast();
}
