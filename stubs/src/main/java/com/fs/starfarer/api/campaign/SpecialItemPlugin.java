/* Stand-in for the game's API type SpecialItemPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface SpecialItemPlugin {
    public interface SpecialItemRendererAPI {
    }
}
