/*
 * Stand-in for the base mod ApproLight's CustomMuzzle: a weapon's muzzle flash, written from its
 * callers. Drawing is the renderer's: its particles are only kept on the battle's engine.
 */
package data.scripts.utils.AL.visual;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.utils.AL.ALMisc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;

public class CustomMuzzle {
    /**
     * The flash: from minCount to maxCount smooth particles at the weapon's first fire point, each
     * flying out at up to the speed within half the spread either side of the weapon's facing,
     * sized from minSize to maxSize, lasting the duration, coloured between the two colours. The
     * last two timings are the renderer's and only passed on.
     */
    public static void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine, int minCount, int maxCount, float spread, float minSize, float maxSize, float speed, float duration, float p10, float p11, Color color1, Color color2) {
        int count = MathUtils.getRandomNumberInRange(minCount, maxCount);
        for (int i = 0; i < count; i++) {
            float angle = weapon.getCurrAngle() + MathUtils.getRandomNumberInRange(-spread / 2f, spread / 2f);
            engine.addSmoothParticle(weapon.getFirePoint(0), MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(0f, speed), angle),
                    MathUtils.getRandomNumberInRange(minSize, maxSize), 1f, duration, ALMisc.getRandomBlendColor(color1, color2));
        }
    }
}
