/* Stand-in for the game's API type ModManagerAPI: only the members this mod calls. */
package com.fs.starfarer.api;

public interface ModManagerAPI {
    ModSpecAPI getModSpec(String modId);
}
