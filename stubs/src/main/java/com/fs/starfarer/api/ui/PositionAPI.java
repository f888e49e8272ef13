/* Stand-in for the game's API type PositionAPI: only the members this mod calls. */
package com.fs.starfarer.api.ui;

public interface PositionAPI {
    float getWidth();
    float getHeight();
    float getX();
    float getY();
}
