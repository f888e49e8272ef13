/* Stand-in for the game's API type EmpArcEntityAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface EmpArcEntityAPI {
    void setSingleFlickerMode();
}
