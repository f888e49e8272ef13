/*
 * Stand-in game ship system of one ship, made from its spec (data/shipsystems/<id>.system) with its
 * own stats script and AI, as the game makes them. Used through the ship's command, unless the
 * command is blocked for the frame, it goes IN, ACTIVE (until used again, for a toggle), OUT, then
 * cools down; its effect level rises over IN and falls over OUT. While it is on, the script gets
 * apply each frame and the player ship's status lines; when it ends, unapply. A system with
 * charges (the spec's "ammo", regained at "regen" a second) spends one a use. The AI gets init once
 * and advance each frame, unless the player flies the ship.
 */
package standin.game;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.State;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.StatusData;

import org.json.JSONObject;

public class StandInShipSystem implements ShipSystemAPI {
    public final String id;
    public final StandInShip ship;
    public final ShipSystemStatsScript script;
    public final ShipSystemAIScript ai;
    public final float in, active, out, cooldown;
    public final boolean toggle;
    /** Its most charges (1 without), the charges regained a second (0: none spent), and the soft flux it costs a second while on. */
    public final int maxAmmo;
    public final float regen, fluxPerSecond;
    public float ammo;
    /** IN, ACTIVE or OUT while the system is on, null while it is off. */
    public State state;
    public float stateTime, effectLevel, cooldownRemaining;

    public StandInShipSystem(StandInShip ship, JSONObject spec) {
        this.ship = ship;
        id = spec.getString("id");
        in = spec.getFloat("in");
        active = spec.getFloat("active");
        out = spec.getFloat("out");
        cooldown = spec.getFloat("cooldown");
        toggle = spec.optBoolean("toggle");
        ammo = maxAmmo = spec.optInt("ammo", 1);
        regen = spec.optFloat("regen", 0f);
        fluxPerSecond = spec.optFloat("fluxPerSecond", 0f);
        script = (ShipSystemStatsScript) create(spec.getString("statsScript"));
        ai = spec.has("aiScript") ? (ShipSystemAIScript) create(spec.getString("aiScript")) : null;
        if (ai != null) ai.init(ship, this, ship.aiFlags, Global.getCombatEngine());
    }

    /** A new object of the class, made as the game makes the classes that data files name. */
    static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Whether a use would turn the system on now: it is off, cooled down, has a charge, and its script allows it. */
    public boolean canBeUsed() {
        return state == null && cooldownRemaining <= 0f && ammo >= 1f && script.isUsable(this, ship);
    }

    /** A use: turns the system on, or turns a toggle that is on off (its level falls from where it is). */
    public void use() {
        if (canBeUsed()) {
            if (regen > 0f) ammo--;
            state = State.IN;
            stateTime = 0f;
        } else if (toggle && state != null && state != State.OUT) {
            stateTime = (1f - effectLevel) * out;
            state = State.OUT;
        }
    }

    /** One frame: the AI, the ship's command to use the system, then the system's state and its script. */
    public void advance(float amount) {
        StandInCombatEngine engine = StandInGame.combatEngine;
        if (ai != null && ship != engine.playerShip) ai.advance(amount, null, null, ship.shipTarget);
        if (ship.commands.contains(ShipCommand.USE_SYSTEM) && !ship.blockedCommands.contains(ShipCommand.USE_SYSTEM)) use();
        ammo = Math.min(maxAmmo, ammo + regen * amount);
        if (state == null) {
            cooldownRemaining = Math.max(0f, cooldownRemaining - amount);
            return;
        }
        stateTime += amount;
        ship.increaseFlux(fluxPerSecond * amount, false);
        if (state == State.IN && stateTime >= in) {
            stateTime -= in;
            state = State.ACTIVE;
        }
        if (state == State.ACTIVE && !toggle && stateTime >= active) {
            stateTime -= active;
            state = State.OUT;
        }
        if (state == State.OUT && stateTime >= out) {
            state = null;
            effectLevel = 0f;
            cooldownRemaining = cooldown;
            script.unapply(ship.stats, id);
            return;
        }
        effectLevel = state == State.IN ? stateTime / in : state == State.ACTIVE ? 1f : 1f - stateTime / out;
        script.apply(ship.stats, id, state, effectLevel);
        if (ship == engine.playerShip) {
            StatusData data;
            for (int i = 0; (data = script.getStatusData(i, state, effectLevel)) != null; i++) {
                engine.maintainStatusForPlayerShip(id + i, null, id, data.text, data.isDebuff);
            }
        }
    }

    /** The text the HUD shows beside the system. */
    public String getInfoText() {
        return script.getInfoText(this, ship);
    }

    @Override
    public float getChargeUpDur() {
        return in;
    }

    @Override
    public float getEffectLevel() {
        return effectLevel;
    }

    @Override
    public boolean isActive() {
        return state != null;
    }

    @Override
    public boolean isChargeup() {
        return state == State.IN;
    }

    @Override
    public boolean isChargedown() {
        return state == State.OUT;
    }

    @Override
    public int getAmmo() {
        return (int) ammo;
    }

    @Override
    public float getFluxPerSecond() {
        return fluxPerSecond;
    }
}
