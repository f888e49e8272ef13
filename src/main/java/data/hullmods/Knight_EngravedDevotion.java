/*
 * While hull is below a quarter of maximum, restores hull each frame and sprays small randomly
 * coloured particles over the ship.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.ShipUtils;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Knight_EngravedDevotion extends Knight_BaseHullMod {
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {

        // Fixed strings matching HULL_REPAIR_FRACTION and HULL_REPAIR_FLAT.
        if (index == 0)
            return "25%";
        else if (index == 1)
            return "100";
        else
            return null;
    }

    private static final float HULL_REPAIR_FRACTION = 0.25f;
    private static final float HULL_REPAIR_FLAT = 100f;

    private static final Color COLOR1 = new Color(100, 255, 255);
    private static final Color COLOR2 = new Color(150, 200, 255);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship.getHullLevel() < HULL_REPAIR_FRACTION) {
            // Repair scales with frame time, giving 100 hit points per second; it stops once hull
            // level reaches 0.25, e.g. at 250 hull for a ship with 1000 maximum.
            ship.setHitpoints(ship.getHitpoints() + HULL_REPAIR_FLAT * amount);

            // The argument scales with frame time and equals 1 at 60 frames per second; particles
            // inherit the ship's velocity.
            if (MyMath.rollChance(60 * amount)) {
                Color color = ALMisc.getRandomBlendColor(COLOR1, COLOR2);
                Vector2f loc = ShipUtils.getRandomPointInBoundsOnEntity(ship);
                float size = MathUtils.getRandomNumberInRange(6f, 18f);
                float duration = MathUtils.getRandomNumberInRange(0.8f, 1.5f);
                float brightness = MathUtils.getRandomNumberInRange(0.3f, 0.8f);
                Global.getCombatEngine().addSmoothParticle(loc, ship.getVelocity(), size, brightness, duration, color);
            }
        }
    }
}
