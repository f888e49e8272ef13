/*
 * Toggles a system every 0.2–0.4 seconds, skipping ticks while the ship is overloaded or venting.
 * When the system is off and flux is below 70%, it is turned on while pursuing, when no enemies are
 * in range, or under one of three further conditions. When the system is on, flux above 70% turns it
 * off. While active, the incoming-damage flag's custom payload is passed to ALMisc.debug.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.utils.AL.ALMisc;

import org.lwjgl.util.vector.Vector2f;

public class AL_EvilStrikeModeAI implements ShipSystemAIScript {

    private final IntervalUtil tracker = new IntervalUtil(0.2f, 0.4f);
    private ShipAPI ship;
    private ShipwideAIFlags flags;
    private CombatEngineAPI engine;
    private ShipSystemAPI system;

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.ship = ship;
        this.flags = flags;
        this.engine = engine;
        this.system = system;
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        // Only update every 0.2s or so
        this.tracker.advance(amount);
        if (!this.tracker.intervalElapsed()) {
            return;
        }

        // Nothing is decided while overloaded or venting, so the system keeps its current state.
        if (this.ship.getFluxTracker().isOverloadedOrVenting()) {
            return;
        }

        if (!system.isActive()) {
            if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.PURSUING) && ship.getFluxLevel() < 0.7f) {
                this.ship.useSystem();
            } else if (!ship.areAnyEnemiesInRange() && ship.getFluxLevel() < 0.7f) {
                this.ship.useSystem();
            } else if (ship.getFluxLevel() < 0.7f) {
                // The cascade is checked in order under the 0.7 ceiling. First comes a maneuver
                // target above 0.7 flux, then backing off below 0.6, then any flux below 0.4. For
                // example, flux 0.5 with neither flag does nothing, while 0.35 turns the system
                // on.
                if (flags.hasFlag(ShipwideAIFlags.AIFlags.MANEUVER_TARGET) && target != null && target.getFluxLevel() > 0.7f) {
                    this.ship.useSystem();
                } else if (ship.getFluxLevel() < 0.6f && flags.hasFlag(ShipwideAIFlags.AIFlags.BACKING_OFF)) {
                    this.ship.useSystem();
                } else if (ship.getFluxLevel() < 0.4f) {
                    this.ship.useSystem();
                }
            }
        } else {
            // Uses the same 0.7 level as the entry ceiling.
            if (this.ship.getFluxLevel() > 0.7f) {
                this.ship.useSystem();
            }
            // This only logs and does not affect the system.
            if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.HAS_INCOMING_DAMAGE)) {
                final Object customObject = this.flags.getCustom(ShipwideAIFlags.AIFlags.HAS_INCOMING_DAMAGE);
                if (customObject != null) {
                    ALMisc.debug(customObject.toString());
                }
            }
        }
    }
}
