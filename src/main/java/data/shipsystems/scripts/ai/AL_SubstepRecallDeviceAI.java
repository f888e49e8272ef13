/*
 * Triggers a fighter-related system every 0.2–0.4 seconds when enough fighters are available and
 * flux allows. The fighter list comes from AL_SubstepRecallDeviceStats.getFighters. A chain of
 * early returns follows, and useSystem is called only if none of them returns.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import data.shipsystems.scripts.AL_SubstepRecallDeviceStats;

import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_SubstepRecallDeviceAI implements ShipSystemAIScript {

    private ShipAPI ship;
    private CombatEngineAPI engine;
    private ShipwideAIFlags flags;
    private ShipSystemAPI system;
    
    private IntervalUtil tracker = new IntervalUtil(0.2f, 0.4f);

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
        tracker.advance(amount);
        if (!tracker.intervalElapsed()) {
            return;
        }

        if (AIUtils.canUseSystemThisFrame(ship)) {
            final List<ShipAPI> fighters = AL_SubstepRecallDeviceStats.getFighters(ship, true);
            // At least two fighters are required.
            if (fighters.isEmpty() || fighters.size() == 1) return;
            // Flux above 0.75 always blocks use, and incoming damage lowers that limit to 0.5.
            if (ship.getFluxLevel() > 0.75f) return;
            if (flags.hasFlag(ShipwideAIFlags.AIFlags.HAS_INCOMING_DAMAGE)) {
                if (ship.getFluxLevel() > 0.5f) return;
            }
            // Use needs either ammo above 2 with flux at most 0.6, or three or more fighters. For
            // example, two fighters, 3 ammo and 0.55 flux fire, but with 2 ammo they wait.
            if (!((system.getAmmo() > 2 && ship.getFluxLevel() <= 0.6f) || fighters.size() >= 3)) {
                return;
            }

            ship.useSystem();
        }
    }
}
