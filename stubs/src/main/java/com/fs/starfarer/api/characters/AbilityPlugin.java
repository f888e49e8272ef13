/* Stand-in for the game's API type AbilityPlugin: only the members this mod calls. */
package com.fs.starfarer.api.characters;

public interface AbilityPlugin {
    void activate();
}
