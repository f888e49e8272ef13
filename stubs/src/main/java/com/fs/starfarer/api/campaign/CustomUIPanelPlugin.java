/* Stand-in for the game's API type CustomUIPanelPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import java.util.List;

public interface CustomUIPanelPlugin {
    void positionChanged(PositionAPI position);
    void renderBelow(float alphaMult);
    void render(float alphaMult);
    void processInput(List<InputEventAPI> events);
    void buttonPressed(Object buttonId);
    void advance(float amount);
}
