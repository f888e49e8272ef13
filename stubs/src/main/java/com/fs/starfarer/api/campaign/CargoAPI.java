/* Stand-in for the game's API type CargoAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface CargoAPI {
    List<CargoStackAPI> getStacksCopy();
    void addFromStack(CargoStackAPI stack);
}
