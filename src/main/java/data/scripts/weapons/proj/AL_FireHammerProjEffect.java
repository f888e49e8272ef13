/*
 * On each shot, draws one visual EMP arc from the first fire point to a random spot 40 to 80 units
 * away, within 90 degrees either side of the weapon facing. It then hands the muzzle flash to
 * CustomMuzzle using the same two colours.
 */
package data.scripts.weapons.proj;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.utils.AL.visual.CustomMuzzle;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_FireHammerProjEffect implements OnFireEffectPlugin {
    private static final Color FRINGE_COLOR = new Color(255, 200, 0, 200);
    private static final Color CORE_COLOR = new Color(255, 200, 200, 255);

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float baseAngle = weapon.getCurrAngle();
        Vector2f from = weapon.getFirePoint(0);
        float randRot = baseAngle + MathUtils.getRandomNumberInRange(-90f, 90f);
        // Brings the sum back into 0 to 360, e.g. facing 10 with offset -60 gives -50, clamped to
        // 310.
        randRot = MathUtils.clampAngle(randRot);
        float randDistance = MathUtils.getRandomNumberInRange(40f, 80f);
        Vector2f to = MathUtils.getPointOnCircumference(from, randDistance, randRot);
        // Visual only, anchored to the firing ship with no target entity; thickness is random
        // between 4 and 8.
        engine.spawnEmpArcVisual(from, weapon.getShip(), to, null, MathUtils.getRandomNumberInRange(4f, 8f), FRINGE_COLOR, CORE_COLOR);
        CustomMuzzle.onFire(projectile, weapon, engine, 3, 4, 60f, 15f, 30f, 40f, 0.2f,
                0f, 0.4f, CORE_COLOR, FRINGE_COLOR);
    }
}
