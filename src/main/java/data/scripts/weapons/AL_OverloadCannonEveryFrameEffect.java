/*
 * Adds charge-up and firing visuals to a charged weapon. While firing at full charge, it spawns
 * two bursts of particles along the aim and pushes the ship back. Otherwise, when charge has risen
 * since the last frame, it draws particles into the weapon from a point behind it. lastChargeLevel
 * carries the previous frame's charge between calls.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_OverloadCannonEveryFrameEffect implements EveryFrameWeaponEffectPlugin {

    private final static Color EXPLOSION_COLOR = new Color(255, 100, 100, 255);

    /**
     * Updated only on firing frames, so after firing stops the comparison uses the value from the
     * last firing frame.
     */
    float lastChargeLevel;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //don't do anything if the weapon isn't even firing
        if (!weapon.isFiring()) {
            return;
        }

        float chargeLevel = weapon.getChargeLevel();
        float angle = weapon.getCurrAngle();
        Vector2f position = weapon.getLocation();
        Vector2f shipVel = weapon.getShip().getVelocity();

        // Runs on every firing frame whose charge level is exactly 1.
        if (chargeLevel == 1f) {
            //fire mode that adds an extra explosion on top of the actual projectile
            float explosionEffectDuration = 0.3f;
            for (int i=0; i<4; i++) {
                // Sizes 120, 140, 160 and 180 with speeds 0, 160, 320 and 480 along the aim, added
                // to the ship's velocity.
                float size = 120f + (i * 20f);
                Color color = Misc.interpolateColor(EXPLOSION_COLOR, Color.blue, MathUtils.getRandomNumberInRange(0.1f, 0.3f));
                engine.addSmoothParticle(
                        position,
                        Vector2f.add(shipVel, MathUtils.getPointOnCircumference(null, 160f * i, angle), null),
                        size,
                        1f,
                        explosionEffectDuration,
                        color
                );
            }
            for (int i=0; i<4; i++) {
                // A smaller, bluer second burst: sizes 40 to 70, speeds 0 to 420.
                float size = 40f + (i * 10f);
                Color color = Misc.interpolateColor(EXPLOSION_COLOR, Color.blue, MathUtils.getRandomNumberInRange(0.3f, 0.6f));
                engine.addSmoothParticle(
                        position,
                        Vector2f.add(shipVel, MathUtils.getPointOnCircumference(null, 140f * i, angle), null),
                        size,
                        1f,
                        explosionEffectDuration,
                        color
                );
            }

            // Pushes the ship opposite the aim with force 300.
            CombatUtils.applyForce(weapon.getShip(), angle - 180f, 300f);
        } else if(chargeLevel > lastChargeLevel) {
            //charging effect, makes particles suck into the weapon, also adds a small explosion
            float chargeEffectMagnitude = 1f - chargeLevel;
            // The gather point sits (1 − charge) × 100 units behind the weapon, e.g. 75 at charge
            // 0.25, and closes on it as charge rises.
            Vector2f explosionPosition = MathUtils.getPointOnCircumference(position, chargeEffectMagnitude*100f, angle-180f);
            for (int i=0; i<4; i++) {
                // The spawn radius also shrinks with charge: 25 at charge 0.25, 10 at full.
                Vector2f startingPoint = MathUtils.getRandomPointInCircle(explosionPosition, 20f * chargeEffectMagnitude + 10f);
                Vector2f vel = Vector2f.sub(MathUtils.getRandomPointInCircle(position, 10f), startingPoint, null);
                float lifeTime = MathUtils.getRandomNumberInRange(0.3f, 0.4f);
                // Dividing by the lifetime makes the displacement to a point near the weapon cover
                // that gap over the particle's life; the ship's velocity, added after, keeps pace.
                vel.scale(1f / lifeTime);
                Vector2f.add(vel, weapon.getShip().getVelocity(), vel);
                engine.addHitParticle(
                        startingPoint,
                        vel,
                        MathUtils.getRandomNumberInRange(4f, 8f),
                        1f,
                        lifeTime,
                        Misc.interpolateColor(
                                EXPLOSION_COLOR,
                                new Color(100, 100, 255),
                                MathUtils.getRandom().nextFloat()
                        )
                );
            }
            // A 0.05-second flash marks the gather point on each rising frame.
            engine.addSmoothParticle(
                    explosionPosition,
                    shipVel,
                    80f,
                    1f,
                    0.05f,
                    EXPLOSION_COLOR
            );
        }
        lastChargeLevel = chargeLevel;
    }
}
