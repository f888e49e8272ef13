/* Stand-in for the base mod ApproLight's AL_WeaponMethods: only the members this mod calls. */
package data.scripts.utils;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_WeaponMethods {
    /**
     * While the weapon's charge rises from the last frame's, count particles drawn into its muzzle
     * (offset along its angle, for a hardpoint or a turret slot): each starts distanceMin to
     * distanceMax away, within angleSpread around the weapon's angle, sized sizeMin to sizeMax, and
     * reaches the muzzle over the duration. The last flag's use its caller does not show; it is
     * not used.
     */
    public static void ChargeUpParticle(CombatEngineAPI engine, WeaponAPI weapon, float chargeLevel, float lastChargeLevel, float angleSpread, float brightness, Color color, float count, float distanceMax, float distanceMin, float duration, float sizeMax, float sizeMin, float offsetTurret, float offsetHardpoint, boolean flag) {
        if (chargeLevel <= lastChargeLevel) return;
        Vector2f muzzle = MathUtils.getPointOnCircumference(weapon.getLocation(), weapon.getSlot().isHardpoint() ? offsetHardpoint : offsetTurret, weapon.getCurrAngle());
        for (int i = 0; i < count; i++) {
            float angle = weapon.getCurrAngle() + MathUtils.getRandomNumberInRange(-0.5f, 0.5f) * angleSpread;
            float distance = MathUtils.getRandomNumberInRange(distanceMin, distanceMax);
            Vector2f velocity = MathUtils.getPointOnCircumference(weapon.getShip().getVelocity(), distance / duration, angle + 180f);
            engine.addHitParticle(MathUtils.getPointOnCircumference(muzzle, distance, angle), velocity,
                    MathUtils.getRandomNumberInRange(sizeMin, sizeMax), brightness, duration, color);
        }
    }
}
