/* Stand-in for the game's API type EveryFrameCombatPlugin: what the combat engine calls on a plugin added to it. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;

import java.util.List;

public interface EveryFrameCombatPlugin {
    void init(CombatEngineAPI engine);
    void advance(float amount, List<InputEventAPI> events);
}
