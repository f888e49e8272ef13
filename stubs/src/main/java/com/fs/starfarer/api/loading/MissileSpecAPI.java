/* Stand-in for the game's API type MissileSpecAPI: only the members this mod calls. */
package com.fs.starfarer.api.loading;

import org.json.JSONObject;

public interface MissileSpecAPI {
    JSONObject getBehaviorJSON();
}
