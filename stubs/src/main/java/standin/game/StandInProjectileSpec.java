/*
 * Stand-in game projectile spec, read from data/weapons/proj/<id>.proj: its id and its JSON. One
 * spec a projectile id, shared by every weapon that fires it, as the game loads them; a missile's
 * ("specClass": "missile") is a StandInProjectileSpec.Missile, with its behaviour JSON.
 */
package standin.game;

import com.fs.starfarer.api.loading.MissileSpecAPI;

import org.json.JSONObject;

public class StandInProjectileSpec {
    public final String id;
    public final JSONObject json;

    public StandInProjectileSpec(JSONObject json) {
        this.json = json;
        id = json.getString("id");
    }

    /** The spec of the .proj file's JSON: a missile's or a shot's. */
    public static StandInProjectileSpec of(JSONObject json) {
        return "missile".equals(json.optString("specClass")) ? new Missile(json) : new StandInProjectileSpec(json);
    }

    public static class Missile extends StandInProjectileSpec implements MissileSpecAPI {
        public Missile(JSONObject json) {
            super(json);
        }

        /** Its behaviour (behaviorSpec), or null without one. */
        @Override
        public JSONObject getBehaviorJSON() {
            return json.optJSONObject("behaviorSpec");
        }
    }
}
