/* Stand-in for the game's API type ShipHullSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ShipHullSpecAPI {
    String getBaseHullId();
    String getHullId();
    ShipAPI.HullSize getHullSize();
    String getManufacturer();
    String getSpriteName();
}
