/* Stand-in for the game's API type CustomPanelAPI: only the members this mod calls. */
package com.fs.starfarer.api.ui;

public interface CustomPanelAPI {
}
