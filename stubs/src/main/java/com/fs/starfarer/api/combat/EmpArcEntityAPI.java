/* Stand-in for the game's API type EmpArcEntityAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface EmpArcEntityAPI {
    void setSingleFlickerMode();
    Vector2f getTargetLocation();
}
