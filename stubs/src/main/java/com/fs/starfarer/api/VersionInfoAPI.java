/* Stand-in for the game's API type VersionInfoAPI: only the members this mod calls. */
package com.fs.starfarer.api;

public interface VersionInfoAPI {
    String getMajor();
    String getMinor();
    String getPatch();
}
