/* Stand-in for the game's API type CustomUIPanelPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface CustomUIPanelPlugin {
    void advance(float amount);
}
