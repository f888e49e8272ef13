/* Stand-in for the game's API type SpecialItemSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface SpecialItemSpecAPI {
    String getName();
}
