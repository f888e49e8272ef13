/* Stand-in for the game's API type ViewportAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ViewportAPI {
    float getAlphaMult();
    boolean isNearViewport(Vector2f point, float nearDistance);
}
