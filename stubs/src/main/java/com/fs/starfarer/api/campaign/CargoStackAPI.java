/* Stand-in for the game's API type CargoStackAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface CargoStackAPI {
    boolean isInPlayerCargo();
    boolean isSpecialStack();
    SpecialItemData getSpecialDataIfSpecial();
}
