/*
 * Drives a charge-and-dash ship system. During charge-up the ship is held in place, takes less
 * armor and hull damage and sucks flame particles into its engines. While active it gains up to
 * 600 extra top speed, cannot turn by itself and is steered by setting its angular velocity toward
 * the target locked on the first active frame, while fire trails out behind it. A nested combat
 * plugin, created on the first apply and kept until the ship dies, draws six fanned ribbon trails
 * whose opacity follows the system's active level. unapply removes every modifier and resets the
 * per-activation state so the next use starts fresh.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.plugins.MagicTrailPlugin;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.visual.SpriteUtils;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.entities.AnchoredEntity;
import org.lwjgl.util.vector.Vector2f;

public class AL_FlameSwoopStats extends BaseShipSystemScript {

    /**
     * Target captured on the first active frame and kept for the rest of the activation; cleared
     * in unapply.
     */
    private ShipAPI target;
    /**
     * Guards the one-time activation sound and burst, and is reset in unapply.
     */
    private boolean switchToActive = false;

    //trail manager
    private FlameSwoopTrailManager trailManager = null;



    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        //不动时1800的基础加速度，生成推进器尾焰粒子
        if (state == State.OUT) {
            // Extra acceleration is dropped while winding down, but the 1800 flat deceleration
            // stays so the ship can brake hard.
            stats.getAcceleration().unmodify(id);
        } else {
            stats.getAcceleration().modifyFlat(id, 1800f);
        }
        stats.getDeceleration().modifyFlat(id, 1800f);

        //更高的机动性，静止时尤甚，替代全向推力
        stats.getTurnAcceleration().modifyFlat(id, 100f * effectLevel);
        // The entity can be null here, so every ship-dependent step below checks it first.
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) {
            ship.setJitter(id, Constants.SOLID_ORANGE_0, 0.5f * effectLevel, 2, 20f * effectLevel);
            // One trail manager per script instance. Its constructor registers it with the combat
            // engine, so creating it twice would draw two sets of trails.
            if (trailManager == null) {
                trailManager = new FlameSwoopTrailManager(ship);
            }
        }


        //装填时减伤
        stats.getArmorDamageTakenMult().modifyMult(id, 1f - 0.5f * effectLevel);
        // At full effect, armor and hull damage taken are halved; at effect 0.4 the multiplier is
        // 0.8.
        stats.getHullDamageTakenMult().modifyMult(id, 1f - 0.5f * effectLevel);
        //充能时锁定速度
	    if (state == State.IN) {
            // A top-speed multiplier of 0 keeps the ship from moving while it charges.
            stats.getMaxSpeed().modifyMult(id, 0f);
            if (ship != null) {
                CombatEngineAPI engine = Global.getCombatEngine();
                // Particles are spread over the engines in proportion to each engine's thrust
                // contribution.
                WeightedRandomPicker<Vector2f> locations = new WeightedRandomPicker<>();
                List<ShipEngineControllerAPI.ShipEngineAPI> engines = ship.getEngineController().getShipEngines();
	            for (ShipEngineControllerAPI.ShipEngineAPI shipEngine : engines) {
		            locations.add(shipEngine.getLocation(), shipEngine.getContribution());
	            }
                for (int i=0 ; i<10 ; i++) {
                    float size = MathUtils.getRandomNumberInRange(10f, 20f);
                    Vector2f location = locations.pick();
                    Vector2f start = MathUtils.getRandomPointInCircle(location, 10f);
                    Vector2f end = MathUtils.getPointOnCircumference(location, MathUtils.getRandomNumberInRange(120f, 150f), ship.getFacing() - 180f + MyMath.getGaussian() * 20f);
                    // Velocity points from end back toward start, so particles spawn behind the
                    // engine and fly into it.
                    Vector2f vel = MathUtils.getPointOnCircumference(null, MathUtils.getDistance(end, start), VectorUtils.getAngle(end, start));
                    // Lower effect gives slower, longer-lived particles. At effect 0 and a 0.3 s
                    // base the duration is 0.5 s, and a 135-unit gap gives a speed of 270 units
                    // per second.
                    float duration = MathUtils.getRandomNumberInRange(0.2f, 0.4f) + 0.2f * (1f-effectLevel);
                    vel.scale(1/duration);
                    float brightness = 1f;
                    float fadeIn = 0.5f;
                    float fadeOut = duration;
                    Color color = new Color(MathUtils.getRandomNumberInRange(210, 255), MathUtils.getRandomNumberInRange(60, 90), MathUtils.getRandomNumberInRange(30, 75), MathUtils.getRandomNumberInRange(80, 120));
                    engine.addSmoothParticle(end, vel, size, brightness, fadeIn, fadeOut, color);
                }
            }
        } else {
            // A turn-rate multiplier of 0 stops the ship turning on its own; steering comes only
            // from the angular velocity set below.
            stats.getMaxTurnRate().modifyMult(id, 0f);
            // Replaces the charge-up multiplier of 0 under the same id, restoring normal top speed
            // before the flat bonus.
            stats.getMaxSpeed().modifyMult(id, 1f);
            stats.getMaxSpeed().modifyFlat(id, 600f * effectLevel);
            // Runs once per activation: the sound, a red flash on each engine sized by its
            // contribution, and 20 large nebula puffs.
            if (!switchToActive) {
                switchToActive = true;
                if (ship != null) {
                    CombatEngineAPI engine = Global.getCombatEngine();
                    Global.getSoundPlayer().playSound("AL_flameswoop_activate", 1, 0.8f, ship.getLocation(), ship.getVelocity());

                    WeightedRandomPicker<Vector2f> locations = new WeightedRandomPicker<>();
                    List<ShipEngineControllerAPI.ShipEngineAPI> engines = ship.getEngineController().getShipEngines();
	                for (ShipEngineControllerAPI.ShipEngineAPI shipEngine : engines) {
		                Vector2f location = shipEngine.getLocation();
		                locations.add(location, shipEngine.getContribution());
                        // Flash size scales with contribution, so an engine with contribution 0.5
                        // gets a 750-unit flash.
                        engine.addSmoothParticle(location, ship.getVelocity(), shipEngine.getContribution() * 1500f, 1f, 0.5f, 0.5f, Constants.SOLID_RED_0);
	                }
                    for (int i=0 ; i<20 ; i++) {
                        float size = MathUtils.getRandomNumberInRange(120f, 210f);
                        Vector2f start = locations.pick();
                        start = MathUtils.getRandomPointInCircle(start, 15f);
                        // A backward velocity of 100 to 200 units per second.
                        Vector2f vel = MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(100f, 200f), ship.getFacing() - 180f);
                        float duration = 2f;
                        float rampUp = 0.1f;
                        float rampDown = 0f;
                        float startRad = MathUtils.getRandomNumberInRange(1f, 1.5f);
                        Color color = new Color(MathUtils.getRandomNumberInRange(210, 255), MathUtils.getRandomNumberInRange(60, 90), MathUtils.getRandomNumberInRange(30, 75), MathUtils.getRandomNumberInRange(80, 120));
                        engine.addNebulaParticle(start, vel, size, duration, rampUp, rampDown, startRad, color);
                    }
                }
            }
            if (ship != null) {
                // The target is read only if none is held, so switching targets mid-dash has no
                // effect.
                if (target == null) {
                    target = ship.getShipTarget();
                }
                if (target != null) {
                    // 根据方位角度设置角速度，接近目标时减弱
                    float minDis = target.getCollisionRadius() * 2f + ship.getCollisionRadius();
                    // Within two target radii plus the ship's own radius, turning scales down
                    // linearly to zero at contact.
                    float dis = MathUtils.getDistance(ship.getLocation(), target.getLocation());
                    float ratio = dis > minDis ? 1f : dis/minDis;
                    // Signed shortest turn toward the target, clamped to 45 degrees. For a
                    // 100-radius target, a 50-radius ship, a 125-unit gap and a 60-degree bearing,
                    // ratio 0.5 and angular velocity 22.5 degrees per second.
                    float angle = MathUtils.getShortestRotation(ship.getFacing(), VectorUtils.getAngle(ship.getLocation(), target.getLocation()));
                    float rate = 45f;
                    if (angle > rate) {
                        angle = rate;
                    } else if (angle < -rate) {
                        angle = -rate;
                    }
                    ship.setAngularVelocity(angle * ratio);
                }
                CombatEngineAPI engine = Global.getCombatEngine();
                // 音效
                Global.getSoundPlayer().playLoop("AL_flameswoop_loop", ship, 1, 0.6f * effectLevel, ship.getLocation(), ship.getVelocity(), 0.1f, 0.2f);
                // 拖尾
                float particleDensity = MathUtils.getRandomNumberInRange(1f, 1f + effectLevel * 0.75f);
                // Draws one fire puff per whole unit and one more with the leftover fraction as
                // its chance. A density of 1.6 always draws one and then draws a second 60% of the
                // time.
                for (;particleDensity>0f;particleDensity--) {
                    boolean draw = false;
                    // The first pass always has a density of at least 1, so at least one puff is
                    // drawn every active frame.
                    if (particleDensity < 1f) {
                        draw = MyMath.rollChance(particleDensity);
                    } else {
                        draw = true;
                    }
                    if (draw) {
                        float size = 45f * effectLevel + MathUtils.getRandomNumberInRange(45f, 90f);
                        // 火
                        Vector2f start = MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius() * 0.6f);
                        float dis = MathUtils.getRandomNumberInRange(100f, 200f) * effectLevel;
                        // Scaled by effect level, so puffs drift backward faster at full effect.
                        Vector2f vel = MathUtils.getPointOnCircumference(null, dis, ship.getFacing() - 180f);
                        float duration = 0.5f;
                        float rampUp = 1.5f;
                        float rampDown = 0f;
                        float startRad = MathUtils.getRandomNumberInRange(0.8f, 1.2f);
                        Color color = new Color(MathUtils.getRandomNumberInRange(210, 255), MathUtils.getRandomNumberInRange(75, 120), MathUtils.getRandomNumberInRange(30, 75), MathUtils.getRandomNumberInRange(40, 80));
                        engine.addNebulaParticle(start, vel, size, rampUp, duration, rampDown, startRad, color);
                    }
                }
            }
        }
    }

    /**
     * Clears every modifier apply may have set, including those used only during charge-up.
     */
    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getArmorDamageTakenMult().unmodify(id);
        stats.getHullDamageTakenMult().unmodify(id);
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) {
            ship.setJitter(id, Constants.SOLID_ORANGE_0, 0f, 0, 0f);
        }
        // Clearing these lets the next activation pick a fresh target and replay the activation
        // burst.
        target = null;
        switchToActive = false;
        // A live manager is kept across activations; it is dropped only after it has cleaned
        // itself up.
        if (trailManager != null && trailManager.done) {
            trailManager = null;
        }
    }

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel) {
        return super.getStatusData(index, state, effectLevel);
    }

    @Override
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        return super.getInfoText(system, ship);
    }

    /**
     * Combat plugin that anchors six trail points on an arc ahead of the ship and feeds a ribbon
     * trail from each one every frame until the ship is gone.
     */
    private static final class FlameSwoopTrailManager extends BaseEveryFrameCombatPlugin {
        private static final int SHARD_COUNT = 6;
        /**
         * Index of the middle of the fan: 2.5 for six shards, so offsets run from -2.5 to 2.5.
         */
        private static final float MIDDLE_INDEX = (SHARD_COUNT - 1f) / 2f;

        private CombatEngineAPI engine;
        private ShipAPI ship;
        /**
         * Set by cleanUp; once true, advance does nothing and the owning script drops this
         * manager.
         */
        private boolean done = false;
        /**
         * Smoothed copy of the system's effect level, used only for trail opacity.
         */
        private float smoothedLevel = 0f;
        /**
         * Each entity is anchored to the ship, so its position follows the ship's movement and
         * rotation.
         */
        private AnchoredEntity[] entities = new AnchoredEntity[SHARD_COUNT];
        private float[] trailIDs = new float[SHARD_COUNT];


        public FlameSwoopTrailManager(ShipAPI ship) {
            this.ship = ship;
            // Registers itself; the engine then calls init, which is where the engine field and
            // anchors are filled in.
            Global.getCombatEngine().addPlugin(this);
        }

        @Override
        public void init(CombatEngineAPI engine) {
            this.engine = engine;
            //拖尾角度为（i-MIDDLE_INDEX）*9
            for (int i=0 ; i<SHARD_COUNT ; i++) {
                // Shard angles are facing plus -22.5, -13.5, -4.5, 4.5, 13.5 and 22.5 degrees,
                // each one collision radius from the centre.
                float trailAngle = ship.getFacing() + (i-MIDDLE_INDEX) * 9f;
                float height = ship.getCollisionRadius();
                float trailID = MagicTrailPlugin.getUniqueID();
                trailIDs[i] = trailID;
                Vector2f end = MathUtils.getPointOnCircumference(ship.getLocation(), height, trailAngle);
                entities[i] = new AnchoredEntity(ship, end);
            }
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            // Paused frames add no trail segments and leave the smoothed level unchanged.
            if (engine.isPaused()) {
                return;
            }
            if (!done) {
                // When the ship dies or leaves play the manager tears itself down and stops.
                if (!(ship.isAlive() && engine.isEntityInPlay(ship))) {
                    cleanUp();
                    return;
                }
                ShipSystemAPI system = ship.getSystem();
                float shipLevel = system.getEffectLevel();
                // Charge-up and charge-down count as level 0, so trails appear only while the
                // system is fully active.
                if (system.isChargeup()) {
                    shipLevel = 0f;
                } else if (system.isChargedown()) {
                    shipLevel = 0f;
                }
                // Moves the level a fraction 5 × amount toward the target; at 60 fps that is about
                // 8% of the gap per frame, so trails fade in and out over roughly half a second.
                this.smoothedLevel = Misc.interpolate(this.smoothedLevel, shipLevel, 5f * amount);


                // Reference point 1.1 radii ahead; each segment's angle is taken from it toward
                // its shard, which fans the trails outward.
                Vector2f center = MathUtils.getPointOnCircumference(ship.getLocation(), ship.getCollisionRadius() * 1.1f, ship.getFacing());
                for (int i=0 ; i<trailIDs.length ; i++) {
                    CombatEntityAPI entity = entities[i];
                    float trailID = trailIDs[i];
                    // Outer trails are weaker: 0.5 for shards 0 and 5, 0.9 for shards 2 and 3. The
                    // ratio scales width, opacity and one further trail parameter.
                    float trailRatio = (1f - Math.abs(i - MIDDLE_INDEX)/MIDDLE_INDEX * 0.5f);

                    Vector2f start = entity.getLocation();
                    float angleBias = VectorUtils.getAngle(center, start);

                    float startWidth = 45f;
                    float endWidth = 180f;
                    startWidth *= trailRatio;
                    endWidth *= trailRatio;

                    float opacity = 0.6f;
                    // Opacity is at most 0.6 for the middle trails and 0.3 at the edges,
                    // multiplied by the smoothed level.
                    opacity *= this.smoothedLevel * trailRatio;
                    MagicTrailPlugin.AddTrailMemberAdvanced(entity,
                            trailID, SpriteUtils.getZappy2TrailSprite(), start, 100f, 50f, angleBias, MathUtils.getShortestRotation(angleBias, ship.getFacing() - 180f), 0f, startWidth, endWidth, Constants.SOLID_RED_0, Constants.SOLID_ORANGE_0, opacity, 0.4f, 0f, 0.8f * trailRatio, true, 1000f, 0f, -1f, null, null, null, 1f);
                }
            }
        }

        /**
         * Removes the anchor entities and this plugin, then marks it done. Because advance checks
         * done first, the nulled arrays are never touched afterward.
         */
        public void cleanUp() 
        {
            
            for (int i=0 ; i<trailIDs.length ; i++) {
                AnchoredEntity entity = entities[i];
                engine.removeEntity(entity);
            }
            entities = null;
            trailIDs = null;
            engine.removePlugin(this);
            done = true;
        }
    }
}
