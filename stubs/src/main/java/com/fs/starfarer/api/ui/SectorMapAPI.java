/* Stand-in for the game's API type SectorMapAPI: only the members this mod calls. */
package com.fs.starfarer.api.ui;

public interface SectorMapAPI {
}
