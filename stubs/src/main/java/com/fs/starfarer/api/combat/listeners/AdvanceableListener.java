/* Stand-in for the game's API type AdvanceableListener: only the members this mod calls. */
package com.fs.starfarer.api.combat.listeners;

public interface AdvanceableListener {
    void advance(float amount);
}
