/* Stand-in for the game's API type HullModSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.loading;

public interface HullModSpecAPI {
    String getDisplayName();
    String getSpriteName();
}
