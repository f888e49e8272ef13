/* Stand-in for the game's API type BaseEveryFrameCombatPlugin: a combat plugin that does nothing until a subclass says otherwise. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

public class BaseEveryFrameCombatPlugin implements EveryFrameCombatPlugin {
    public void init(CombatEngineAPI engine) {
    }
    public void advance(float amount, List<InputEventAPI> events) {
    }
    /** Drawing is the renderer's: the stand-in engine never calls it. */
    public void renderInWorldCoords(ViewportAPI viewport) {
    }
}
