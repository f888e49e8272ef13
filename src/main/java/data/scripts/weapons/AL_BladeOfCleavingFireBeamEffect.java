/*
 * Turns a charging beam into a single delayed strike. Each frame the beam's brightness is remapped
 * to set its width. Past 0.8 it plays sounds and a muzzle flash, then walks a marker outward along
 * the beam, spawning nebula puffs. When that marker nears the beam end while the beam has a damage
 * target, it fires one explosion made of a ripple, a flare, shards, gravity-held particles and a
 * damaging blast. From then on it pins the beam length at the distance measured at that moment.
 * The per-instance fields carry this state across frames and are never reset here.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.visual.LensFlare;
import data.scripts.utils.AL.visual.particles.Particle;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleGravityField;
import data.scripts.utils.AL.visual.particles.ParticleSystems;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_BladeOfCleavingFireBeamEffect implements BeamEffectPlugin {

    /**
     * Distance from the muzzle that the arc front has reached. It starts at 50 so puffs stay off
     * the muzzle, and it only grows.
     */
    private float arcRunThroughDistance = 50f;
    /**
     * Set when the explosion fires, so each instance of this plugin explodes at most once.
     */
    private boolean damageOnce = false;
    private boolean shootSound = false;
    /**
     * Beam length frozen at the moment of the explosion; 0 means not yet locked.
     */
    private float lockedDistance = 0f;

    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        float brightness = beam.getBrightness();
        // Eases brightness along a quarter sine: 0 maps to 0, 1 maps to 1 and 0.5 maps to about
        // 0.29, so the value stays low until late in the fade-in.
        brightness = (float) (FastTrig.sin((brightness - 1f) * Math.PI * 0.5f) + 1f);

        // Below 0.8 the value is capped at 0.2, so the beam stays thin (2 + 28 × 0.2 = 7.6 width)
        // until nearly full, then widens toward 30.
        if (brightness < 0.8f) {
            brightness = Math.min(brightness, 0.2f);
        }

        // Arc front speed scales with weapon range: 1000 range gives 6000 units per second, 1500
        // gives 9000.
        float baseSpeed = 6000f * (beam.getWeapon().getRange() / 1000f);

        beam.setWidth(2f + 28f * brightness);
        final ShipAPI source = beam.getSource();
        float distance;
        final Vector2f rayEndPrevFrame = beam.getRayEndPrevFrame();

        final Vector2f start = beam.getFrom();
        final float angle = VectorUtils.getAngle(start, beam.getTo());

        if (brightness > 0.8f) {
            // The shot sound plays once per instance, while the loop is renewed on every bright
            // frame.
            if (!shootSound) {
                shootSound = true;
                Global.getSoundPlayer().playSound("AL_bladeofcleavingfire_shoot", 1f, 1f, start, source.getVelocity());
            }
            Global.getSoundPlayer().playLoop("AL_bladeofcleavingfire_afterloop", source, 1f, 1f, start, source.getVelocity());

            // The length used for the arc walk is measured to the previous frame's ray end.
            distance = MathUtils.getDistance(start, rayEndPrevFrame);

            final float flashSize = MathUtils.getRandomNumberInRange(30f, 60f);

            // The muzzle flash drifts outward along the beam at 400 to 600 units per second.
            engine.addSmoothParticle(
                    start,
                    MathUtils.getPointOnCircumference(
                            null,
                            MathUtils.getRandomNumberInRange(400f, 600f),
                            angle
                    ),
                    flashSize,
                    1f,
                    MathUtils.getRandomNumberInRange(0.1f, 0.3f),
                    beam.getFringeColor()
            );

            if (arcRunThroughDistance < distance) { //Run arcs through the beam.
                float begin = arcRunThroughDistance;
                // The step is capped by both the remaining length and this frame's travel, e.g.
                // length 800, front at 50, amount 1/60: min(750, 100) = 100.
                final float step = Math.min(distance - arcRunThroughDistance, baseSpeed * amount);
                // Rounding down to a multiple of 20 keeps puffs on a 20-unit grid. When under 20
                // units remain, the step rounds to 0 and the front stops short of the end, which
                // the 25-unit slack below allows for.
                arcRunThroughDistance += step - (step % 20f);
                // Walks the newly covered span in 20-unit steps, e.g. 50, 70, 90, 110, 130 for the
                // 100-unit step above.
                for (float i = begin; i < arcRunThroughDistance; i += 20f) {
                    // A puff spawns at each step except when MyMath.rollChance returns true for 15
                    // × amount.
                    if (!MyMath.rollChance(15f * amount)) {
                        final Vector2f location = MathUtils.getPointOnCircumference(
                                start,
                                i,
                                angle
                        );

                        // Puffs drift sideways off the beam, to a random side, with up to 30
                        // degrees of jitter.
                        float relativeAngle = angle + (MyMath.roll() ? 90f : -90f);
                        relativeAngle += MathUtils.getRandomNumberInRange(-30f, 30f);

                        engine.addNebulaParticle(
                                location,
                                MathUtils.getPointOnCircumference(
                                        null,
                                        MathUtils.getRandomNumberInRange(75f, 100f),
                                        relativeAngle
                                ),
                                MathUtils.getRandomNumberInRange(40f, 60f),
                                1.5f,
                                0.5f, 0f,
                                MathUtils.getRandomNumberInRange(0.2f, 0.3f),
                                beam.getFringeColor()
                        );
                    }
                }


                // Fires once, only when the front is within 25 units of the measured length and
                // the beam has a damage target.
                if (!damageOnce && arcRunThroughDistance + 25f >= distance && beam.getDamageTarget() != null) {
                    // Measured to the current beam end rather than the previous frame's, then
                    // reapplied below on every bright frame.
                    lockedDistance = MathUtils.getDistance(start, beam.getTo());
                    //Boom!
                    Global.getSoundPlayer().playSound("AL_bladeofcleavingfire_explosion", 1f, 1f, rayEndPrevFrame, new Vector2f());
                    damageOnce = true;
                    // Fade time of 0.3 seconds, shared by the ripple, flash, shards and damaging
                    // explosion; maxDataClamp 200 sets their sizes.
                    final float fadeTime = 18f / 60f;
                    final float maxDataClamp = 200f;

                    RippleDistortion ripple = new RippleDistortion(rayEndPrevFrame, new Vector2f());
                    ripple.setSize(maxDataClamp);
                    ripple.setIntensity(maxDataClamp * 0.5f);
                    ripple.fadeInSize(fadeTime);
                    ripple.fadeOutIntensity(fadeTime);
                    // A frame rate of 60 / 0.3 = 200 makes the ripple animation span the fade
                    // time.
                    ripple.setFrameRate(60f / fadeTime);
                    DistortionShader.addDistortion(ripple);

                    //Flash at line end

                    engine.addSmoothParticle(
                            rayEndPrevFrame,
                            new Vector2f(),
                            maxDataClamp * 2f,
                            1f,
                            fadeTime * 2f,
                            beam.getFringeColor()
                    );
                    LensFlare.addAnamorphicFlare(
                            rayEndPrevFrame,
                            20f,
                            350f,
                            0f,
                            beam.getCoreColor(),
                            beam.getFringeColor()
                    );
                    //Shard explosion
                    {
                        final int shards = 20 * 2;
                        final float maxFlameSpeed = maxDataClamp * 3f;
                        final float shardSize = 40f;
                        // Steps around the full circle by 2π / 40, throwing shard explosions
                        // outward at 600 units per second.
                        for (float i = 0f; i < Math.PI * 2; i += Math.PI * 2 / shards) {
                            engine.spawnExplosion(rayEndPrevFrame,
                                    new Vector2f((float) FastTrig.cos(i) * maxFlameSpeed, (float) FastTrig.sin(i) * maxFlameSpeed),
                                    beam.getFringeColor(),
                                    shardSize,
                                    fadeTime
                            );
                        }
                    }

                    //Particle burst held together by a gravity field
                    {
                        // A copy, so the field's centre does not follow later changes to the
                        // beam's ray end vector.
                        final Vector2f center = new Vector2f(rayEndPrevFrame);
                        final List<Particle> particles = new ArrayList<>(50);
                        for (int i = 0; i < 80; i++) {
                            final Vector2f velocity = MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(480f, 560f), MyMath.getRandomAngle());
                            final Vector2f location = MathUtils.getRandomPointInCircle(center, 30f);
                            final float fadeIn = MathUtils.getRandomNumberInRange(0.2f, 0.4f);
                            final float fadeOut = MathUtils.getRandomNumberInRange(0.6f, 1f);
                            final Color color = ALMisc.getRandomBlendColor(Constants.SOLID_LIGHT_BLUE_0, Constants.SOLID_SLATE_BLUE_0);
                            final float size = MathUtils.getRandomNumberInRange(12f, 20f);
                            final float sizeChange = MathUtils.getRandomNumberInRange(-16f, -12f);
                            final float duration = MathUtils.getRandomNumberInRange(0.6f, 0.8f);
                            particles.add(ParticleSystems.SMOOTH_SQ.addParticle(
                                    location,
                                    velocity,
                                    size,
                                    sizeChange,
                                    duration,
                                    fadeIn,
                                    0f,
                                    fadeOut,
                                    color,
                                    true
                            ).setGlow(ParticleGlow.DEFAULT));
                        }
                        // The field is limited to the 80 particles just created, so it does not
                        // pull on any others.
                        final ParticleGravityField gravityField = new ParticleGravityField(
                                center,
                                maxDataClamp * 4.5f,
                                maxDataClamp * 4.5f,
                                1f
                        ).setOnlyAffectTheseParticles(particles);
                        ParticleGravityField.addGravityField(gravityField);
                    }

                    //Damaging explosion
                    final DamagingExplosionSpec spec = new DamagingExplosionSpec(
                            fadeTime,
                            maxDataClamp * 1.5f,
                            maxDataClamp * 0.5f,
                            800f,
                            200f,
                            CollisionClass.PROJECTILE_NO_FF,
                            CollisionClass.PROJECTILE_NO_FF,
                            0f,
                            0f,
                            0f,
                            0,
                            beam.getFringeColor(),
                            null
                    );
                    // The spec above uses maxDataClamp for a 300 radius and a 100 core radius with
                    // PROJECTILE_NO_FF collision; its damage type is set to energy here.
                    spec.setDamageType(DamageType.ENERGY);
                    spec.setUseDetailedExplosion(false);
                    // The built-in graphic is hidden because the visuals come from the effects
                    // spawned above.
                    spec.setShowGraphic(false);
                    // Damage is credited to the beam's source ship and centred on the previous
                    // frame's ray end.
                    engine.spawnDamagingExplosion(spec, source, rayEndPrevFrame);
                }
            }
            // After the explosion, the beam end is reset to the locked length along the current
            // aim on every bright frame, so the length stays fixed while the angle follows the
            // weapon.
            if (lockedDistance != 0f) {
                beam.getTo().set(MathUtils.getPointOnCircumference(start, lockedDistance, angle));
            }
        }
    }
}
