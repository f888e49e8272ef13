/* Stand-in for the game's API type ViewportAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ViewportAPI {
    float getAlphaMult();
}
