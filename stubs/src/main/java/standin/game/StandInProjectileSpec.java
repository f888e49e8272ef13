/*
 * Stand-in game projectile spec, read from data/weapons/proj/<id>.proj: its id and its JSON, its
 * flight time (maxFlightTime; none ends it unless given) and its on-hit effect (onHitEffect), one
 * for all its projectiles. One spec a projectile id, shared by every weapon that fires it, as the
 * game loads them; a missile's ("specClass": "missile") is a StandInProjectileSpec.Missile, with its
 * behaviour JSON.
 */
package standin.game;

import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ProximityExplosionEffect;
import com.fs.starfarer.api.loading.MissileSpecAPI;

import org.json.JSONObject;

public class StandInProjectileSpec {
    public final String id;
    public final JSONObject json;
    public final float maxFlightTime;
    public final OnHitEffectPlugin onHitEffect;

    public StandInProjectileSpec(JSONObject json) {
        this.json = json;
        id = json.getString("id");
        maxFlightTime = json.optFloat("maxFlightTime", Float.MAX_VALUE);
        onHitEffect = json.has("onHitEffect") ? (OnHitEffectPlugin) StandInShipSystem.create(json.getString("onHitEffect")) : null;
    }

    /** The spec of the .proj file's JSON: a missile's or a shot's. */
    public static StandInProjectileSpec of(JSONObject json) {
        return "missile".equals(json.optString("specClass")) ? new Missile(json) : new StandInProjectileSpec(json);
    }

    /** A missile's spec, with its hitpoints and, if its behaviour is a PROXIMITY_FUSE, the fuse's effect (its behaviour's onExplosionEffect). */
    public static class Missile extends StandInProjectileSpec implements MissileSpecAPI {
        public final ProximityExplosionEffect explosionEffect;

        public Missile(JSONObject json) {
            super(json);
            JSONObject behavior = getBehaviorJSON();
            explosionEffect = behavior != null && "PROXIMITY_FUSE".equals(behavior.optString("behavior")) && behavior.has("onExplosionEffect") ? (ProximityExplosionEffect) StandInShipSystem.create(behavior.getString("onExplosionEffect")) : null;
        }

        /** Its behaviour (behaviorSpec), or null without one. */
        @Override
        public JSONObject getBehaviorJSON() {
            return json.optJSONObject("behaviorSpec");
        }
    }
}
