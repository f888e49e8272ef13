/*
 * A ship system that boosts the user's mobility, cuts its energy weapon flux cost and halves armor
 * and hull damage taken, while slowing every enemy ship within 1500 units. Each frame, apply
 * recomputes the nearby enemy list, sprays purple particles along the line to each enemy and
 * scales that enemy's slow by distance. Enemies that have moved out of range are released, and
 * unapply releases the rest. The affectedEnemies list is the state that connects these calls. A
 * nested layered renderer, created on the first apply, draws three rotating translucent textured
 * spheres over the ship, faded by the system's effect level.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.visual.OpenGLUtils;
import data.scripts.utils.AL.visual.SpriteUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.Sphere;
import org.lwjgl.util.vector.Vector2f;

import static org.lwjgl.opengl.GL11.*;

public class AL_DarkPraiseStats extends BaseShipSystemScript {

    /**
     * Radius for picking enemies and the distance both the slow strength and the particle count
     * fall off over.
     */
    private static final float RANGE = 1500f;
    private static final Color COLOR = new Color(90, 0, 190, 255);
    /**
     * Enemies slowed on the previous frame, kept so that ones which drift out of range can have
     * their modifiers removed.
     */
    private List<ShipAPI> affectedEnemies = new ArrayList<>();
    /**
     * Created once per script instance on the first apply that has a ship, and reused after that.
     */
    private MasterRenderer renderer;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, ShipSystemStatsScript.State state, float effectLevel) {
        final ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship == null) {
            return;
        }

        if (renderer == null) {
            renderer = new MasterRenderer(ship);
        }

        // While the system winds down, only the max speed and turn rate bonuses are removed here.
        if (state == ShipSystemStatsScript.State.OUT) {
            stats.getMaxSpeed().unmodify(id);
            stats.getMaxTurnRate().unmodify(id);
        } else {
            stats.getMaxSpeed().modifyFlat(id, 50f * effectLevel);
            stats.getAcceleration().modifyPercent(id, 200f * effectLevel);
            stats.getDeceleration().modifyPercent(id, 200f * effectLevel);
            stats.getTurnAcceleration().modifyFlat(id, 10f * effectLevel);
            stats.getTurnAcceleration().modifyPercent(id, 100f * effectLevel);
            stats.getMaxTurnRate().modifyFlat(id, 15f * effectLevel);
            stats.getMaxTurnRate().modifyPercent(id, 100f * effectLevel);
            stats.getEnergyWeaponFluxCostMod().modifyPercent(id, -50f);
            stats.getArmorDamageTakenMult().modifyMult(id, 0.5f);
            stats.getHullDamageTakenMult().modifyMult(id, 0.5f);

            // Enemies still in range are not put in oldEnemies, so re-applying with the same
            // per-enemy id just updates their slow.
            final List<ShipAPI> enemies = AIUtils.getNearbyEnemies(ship, RANGE);
            final List<ShipAPI> oldEnemies = new ArrayList<>();
            for (ShipAPI enemy : affectedEnemies) {
                if (MathUtils.getDistance(enemy, ship) >= RANGE) {
                    oldEnemies.add(enemy);
                }
            }
            // Replaced only after oldEnemies is built, because that scan needs last frame's list.
            affectedEnemies = enemies;
            for (ShipAPI enemy : enemies) {
                final float dist = MathUtils.getDistance(enemy, ship);
                spawnFearParticle(ship, enemy, dist);
                // The slow level never drops below 0.5. An enemy 300 units away gets 1 - 300/1500
                // = 0.8, which is a 40% slow; one at 1200 gets 0.2, clamped to 0.5, which is a 25%
                // slow. The enemy's id is appended so each target carries its own modifier.
                modify(enemy, Math.max(1 - (dist / RANGE), 0.5f), id + enemy.getId());
            }
            for (ShipAPI enemy : oldEnemies) {
                unmodify(enemy, id + enemy.getId());
            }
        }
    }

    /**
     * Particle count falls with distance as round((1 - distance/1500) * 3). That gives 3 at point
     * blank, round(1.5) = 2 at 750, and 0 beyond 1250, so far enemies spawn no particles.
     */
    private void spawnFearParticle(ShipAPI ship, ShipAPI target, float distance) {
        // The angle points from the target toward the system ship, so particles drift back toward
        // the user.
        final float angle = VectorUtils.getAngle(target.getLocation(), ship.getLocation());
        for (int i = 0; i < Math.round((1 - distance / RANGE) * 3); i++) {
            final float duration = MathUtils.getRandomNumberInRange(0.6f, 1.6f);
            final float size = MathUtils.getRandomNumberInRange(10f, 20f);
            final float brightness = MathUtils.getRandomNumberInRange(0.8f, 1f);
            // Speed is (1 - 0.8 * distance/1500) times the target's collision radius. For a
            // radius-100 target at 750 units, that is 0.6 * 100 = 60.
            final Vector2f vel = MathUtils.getPointOnCircumference(null, (1 - distance / RANGE * 0.8f) * target.getCollisionRadius(), angle);
            // Start point is a random spot on the segment between the two ships, jittered within
            // 20% of the target's collision radius.
            final Vector2f loc = MathUtils.getRandomPointInCircle(MathUtils.getRandomPointOnLine(ship.getLocation(), target.getLocation()), target.getCollisionRadius() * 0.2f);
            Global.getCombatEngine().addSmoothParticle(loc, vel, size, brightness, duration, COLOR);
        }
    }

    /**
     * Applies an equal percentage cut to all five mobility stats. At effectLevel 1 the cut is 50%.
     */
    private void modify(ShipAPI ship, float effectLevel, String id) {
        final MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getMaxSpeed().modifyPercent(id, -50f * effectLevel);
        stats.getAcceleration().modifyPercent(id, -50f * effectLevel);
        stats.getDeceleration().modifyPercent(id, -50f * effectLevel);
        stats.getTurnAcceleration().modifyPercent(id, -50f * effectLevel);
        stats.getMaxTurnRate().modifyPercent(id, -50f * effectLevel);
    }

    /**
     * Removes all five modifiers that modify set under the same id.
     */
    private void unmodify(ShipAPI ship, String id) {
        final MutableShipStatsAPI stats = ship.getMutableStats();
        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getEnergyWeaponFluxCostMod().unmodify(id);
        stats.getArmorDamageTakenMult().unmodify(id);
        stats.getHullDamageTakenMult().unmodify(id);

        // Uses the same id + ship id key that apply used, so each enemy's own modifier is the one
        // removed.
        for (ShipAPI enemy : affectedEnemies) {
            unmodify(enemy, id + enemy.getId());
        }
        affectedEnemies.clear();
    }

    @Override
    public StatusData getStatusData(int index, ShipSystemStatsScript.State state, float effectLevel) {
        if (index == 0) {
            return new StatusData(Constants.sys_i18n.get("dp_1"), false);
        } else if (index == 1) {
            return new StatusData(Constants.sys_i18n.get("dp_2"), false);
        } else if (index == 2) {
            return new StatusData(Constants.sys_i18n.get("dp_3"), false);
        } else if (index == 3) {
            return new StatusData(Constants.sys_i18n.get("dp_4"), false);
        }
        return null;
    }

    /**
     * Follows the ship and draws the pulsing spheres. advance updates the timer and radii that
     * render reads, and it registers itself with the combat engine on construction.
     */
    private static class MasterRenderer extends BaseCombatLayeredRenderingPlugin {

        private ShipAPI ship;
        private ShipSystemAPI system;
        private boolean isExpired = false;
        private float renderRadius;
        private float elapsed = 0f;
        /**
         * Per-layer sphere radius, recomputed each advance from elapsed and read in render.
         */
        private float[] radius = new float[3];
        private Sphere sphere;
        private SpriteAPI sprite = SpriteUtils.getFxSprite("AL_master_ring");

        public MasterRenderer(ShipAPI ship) {
            this.ship = ship;
            this.system = ship.getSystem();
            this.layer = CombatEngineLayers.BELOW_INDICATORS_LAYER;
            // The render radius is twice the collision radius, and the spheres are sized from it.
            this.renderRadius = ship.getCollisionRadius() * 2f;
            this.sphere = new Sphere();

            this.sphere.setTextureFlag(true);
            this.sphere.setDrawStyle(GLU.GLU_FILL);
            this.sphere.setNormals(GLU.GLU_NONE);
            this.sphere.setOrientation(GLU.GLU_OUTSIDE);

            // Registering in the constructor means building a MasterRenderer is enough to start
            // drawing it.
            Global.getCombatEngine().addLayeredRenderingPlugin(this);
        }

        @Override
        public void init(CombatEntityAPI entity) {
            super.init(entity);
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused() || isExpired) {
                return;
            }
            // Once set, isExpired is never cleared, so the renderer stops for good after the ship
            // dies or leaves play.
            if (!ship.isAlive() || !Global.getCombatEngine().isEntityInPlay(ship)) {
                isExpired = true;
            }

            this.elapsed += amount;
            // Each layer pulses slightly out of phase with the others
            for (int i = 0; i < 3; i++) {
                // Each radius swings 8% around 0.6 * renderRadius, that is between 1.104 and 1.296
                // collision radii, with layers offset by 0.3 rad in phase.
                radius[i] = (float) (renderRadius * 0.6f * (1 + FastTrig.sin(elapsed + i * 0.3f) * 0.08f));
            }

            // Keeps the plugin entity on the ship so render-radius culling follows it.
            entity.getLocation().set(ship.getLocation());
        }

        @Override
        public boolean isExpired() {
            return isExpired;
        }

        @Override
        public float getRenderRadius() {
            return renderRadius;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            if (isExpired) {
                return;
            }

            // Alpha is zero while the system is off, so the spheres fade in and out with its
            // effect level.
            float alpha = system.getEffectLevel() * viewport.getAlphaMult();
            if (OpenGLUtils.couldBlockRender(alpha)) {
                return;
            }
            final Vector2f loc = ship.getLocation();
            // The ship's sprite is passed as the mask and the sphere drawing as the content.
            OpenGLUtils.renderMask(new OpenGLUtils.MaskRenderer() {
                @Override
                public void renderMask() {
                    ship.getSpriteAPI().renderAtCenter(loc.x, loc.y);
                }

                @Override
                public void renderSprite() {
                    glPushMatrix();
                    // The small z offset moves the spheres slightly off the plane.
                    glTranslatef(loc.x, loc.y, 0.01f);
                    glEnable(GL_BLEND);
                    glEnable(GL_TEXTURE_2D);
                    glBindTexture(GL_TEXTURE_2D, sprite.getTextureId());
                    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

                    // Culling is enabled here and disabled again below, so the state does not
                    // carry into later rendering.
                    glEnable(GL_CULL_FACE);
                    for (int i = 0; i < 3; i++) {
                        // Blue is 255. Red and green rise by 40 per layer, and
                        // opacity goes 0.08, 0.11, 0.14 of 255 times alpha.
                        glColor4ub((byte) (150 + i * 40), (byte) (50 + i * 40), (byte) 255, (byte) (255 * (0.08f + i * 0.03f) * alpha));
                        // The matrix is not reset between layers, so each layer's rotations stack
                        // on top of the previous layer's.
                        glRotatef((elapsed + i * 1.5f) * 90f, 1f, 0f, 0f);
                        glRotatef((elapsed + i * 1.5f) * 60f, 0f, 1f, 0f);
                        glRotatef((elapsed + i * 1.5f) * 30f, 0f, 0f, 1f);
                        // Each sphere is scaled by 1.05, 1.0 and 0.95 for layers 0 to 2, with 32
                        // slices and 32 stacks.
                        sphere.draw(radius[i] * (1.05f - i * 0.05f), 32, 32);
                    }
                    glDisable(GL_CULL_FACE);
                    glDisable(GL_TEXTURE_2D);
                    glDisable(GL_BLEND);
                    glPopMatrix();
                }
            }, 0f);
        }
    }
}
