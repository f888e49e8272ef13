/*
 * Paces itself with an interval timer of 0.2–0.4 seconds. On each elapsed tick where LazyLib
 * reports the system usable this frame, it reads the system's active state and queries combat
 * entities near the ship.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_FluxCompressConductorAI implements ShipSystemAIScript {

    /**
     * Randomised interval, so the checks below run a few times per second rather than every frame.
     */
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
        // LazyLib's check gates the whole scan, so nothing runs while the system is unusable this
        // frame.
        if (AIUtils.canUseSystemThisFrame(this.ship)) {
            system.isActive();
            // The search radius is five collision radii, e.g. 500 units for a ship of radius 100.
            for (CombatEntityAPI entity : CombatUtils.getEntitiesWithinRange(ship.getLocation(), ship.getCollisionRadius() * 5f)) {
                
            }
        }
    }
}
