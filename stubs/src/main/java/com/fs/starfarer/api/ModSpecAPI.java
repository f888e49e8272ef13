/* Stand-in for the game's API type ModSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api;

public interface ModSpecAPI {
    VersionInfoAPI getVersionInfo();
}
