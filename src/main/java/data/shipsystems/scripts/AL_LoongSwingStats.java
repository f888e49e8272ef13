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

import data.scripts.util.MagicAnim;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.visual.OpenGLUtils;
import data.scripts.utils.AL.visual.SpriteUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

/**
 * Time-dilation ship system: apply raises the ship's own time multiplier and mobility by the
 * square of the effect level, adds jitter and engine tint, and lazily creates one background
 * renderer that draws two counter-rotating rings under the ship. For the player ship the
 * engine-wide time multiplier is set to the inverse, so the ship acts faster while the rest of the
 * battle appears slowed. unapply clears both time multipliers and the mobility bonuses under the
 * same ship-specific id.
 */
public class AL_LoongSwingStats extends BaseShipSystemScript {
	public static final float MAX_TIME_MULT = 1.5f;
	public static final Color JITTER_COLOR = new Color(255, 250, 0, 55);
	public static final Color JITTER_UNDER_COLOR = new Color(255, 100, 100, 155);
	
	/**
	 * Created on the first apply and kept for the life of this script instance; the renderer
	 * registers itself with the combat engine and expires on its own.
	 */
	private YingLoongBGRenderer renderer;
	
	@Override
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
		ShipAPI ship = (ShipAPI) stats.getEntity();
		if (ship != null) {
			final boolean player = ship == Global.getCombatEngine().getPlayerShip();
			// Appending the ship id keeps each ship's engine time modifier separate, so one ship's
			// system cannot overwrite or clear another's.
			id = id + "_" + ship.getId();
			
			if (renderer == null) {
				renderer = new YingLoongBGRenderer(ship);
			}
			float jitterLevel = effectLevel;
			float jitterRangeBonus = 0;
			float maxRangeBonus = 14f;
			if (state == State.IN) {
				// Dividing by 1/chargeUpDur multiplies by the charge-up duration; with a 2-second
				// charge-up, effectLevel 0.3 gives jitter level 0.6, and anything past 0.5 is
				// clamped to 1.
				jitterLevel = effectLevel / (1f / ship.getSystem().getChargeUpDur());
				if (jitterLevel > 1) {
					jitterLevel = 1;
				}
				jitterRangeBonus = jitterLevel * maxRangeBonus;
			} else if (state == State.ACTIVE) {
				jitterLevel = 1;
				jitterRangeBonus = maxRangeBonus;
			} else if (state == State.OUT) {
				jitterRangeBonus = jitterLevel * maxRangeBonus;
			}
			// The square root makes jitter visible early, e.g. level 0.25 gives 0.5.
			float jitterLevelSqrt = (float) Math.sqrt(jitterLevel);
			float effectLevelSq = effectLevel * effectLevel;
			
			ship.setJitter(this, JITTER_COLOR, jitterLevelSqrt, 2, 0f, jitterRangeBonus);
			ship.setJitterUnder(this, JITTER_UNDER_COLOR, jitterLevelSqrt, 2, 0f, 15f + jitterRangeBonus);
			
			// Squaring the effect level eases the ramp: at 0.5 the multiplier is 1 + 0.5 * 0.25 =
			// 1.125, and at full level it is 1.5.
			float timeMult = 1f + (MAX_TIME_MULT - 1f) * effectLevelSq;
			stats.getTimeMult().modifyMult(id, timeMult);
			stats.getMaxSpeed().modifyPercent(id, 20f * effectLevelSq);
			stats.getAcceleration().modifyPercent(id, 30f * effectLevelSq);
			stats.getDeceleration().modifyPercent(id, 30f * effectLevelSq);
			stats.getMaxTurnRate().modifyPercent(id, 30f * effectLevelSq);
			stats.getTurnAcceleration().modifyPercent(id, 30f * effectLevelSq);
			
			if (player) {
				// The engine is slowed by the inverse factor, so the player sees the rest of the
				// battle at 1/1.5 speed at full level.
				Global.getCombatEngine().getTimeMult().modifyMult(id, 1f / timeMult);
			} else {
				// Ships not controlled by the player never change global time, and this clears any
				// modifier left over if control has switched away.
				Global.getCombatEngine().getTimeMult().unmodify(id);
			}
			ship.getEngineController().fadeToOtherColor(this, JITTER_COLOR, new Color(0, 0, 0, 0), effectLevelSq, 0.5f);
			// All three flame dimensions are shortened by 25% while the system is on.
			ship.getEngineController().extendFlame(this, -0.25f, -0.25f, -0.25f);
		}
	}
	
	@Override
	public void unapply(MutableShipStatsAPI stats, String id) {
		ShipAPI ship = (ShipAPI) stats.getEntity();
		if (ship != null) {
			id = id + "_" + ship.getId();
			Global.getCombatEngine().getTimeMult().unmodify(id);
			stats.getTimeMult().unmodify(id);
			stats.getMaxSpeed().unmodify(id);
			stats.getAcceleration().unmodify(id);
			stats.getDeceleration().unmodify(id);
			stats.getMaxTurnRate().unmodify(id);
			stats.getTurnAcceleration().unmodify(id);
		}
	}
	
	@Override
	public StatusData getStatusData(int index, State state, float effectLevel) {
		if (index == 0) {
			return new StatusData(Constants.sys_i18n.format("yl_1", new Object[]{(1f + (MAX_TIME_MULT - 1f) * effectLevel * effectLevel)}), false);
		}
		return null;
	}
	
	
	/**
	 * Background effect drawn under ships: one textured disc and one textured ring, centred on the
	 * ship and rotating in opposite directions.
	 */
	private static class YingLoongBGRenderer extends BaseCombatLayeredRenderingPlugin {
		public static final int NUM_SEGMENTS = 90;
		private ShipAPI ship;
		private ShipSystemAPI system;
		private boolean isExpired = false;
		private float renderRadius;
		private float angle = 0f;
		
		private float elapsed = 0;
		
		private SpriteAPI sprite = SpriteUtils.getFxSprite("AL_yingloong_bg");
		
		public YingLoongBGRenderer(ShipAPI ship) {
			this.ship = ship;
			this.system = ship.getSystem();
			layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
			// Twice the collision radius is used as the render radius returned to the engine.
			renderRadius = ship.getCollisionRadius() * 2f;
			Global.getCombatEngine().addLayeredRenderingPlugin(this);
		}
		
		@Override
		public void init(CombatEntityAPI entity) {
			super.init(entity);
		}
		
		@Override
		public void advance(float amount) {
			// Nothing advances while paused. Once the ship dies or leaves play, the plugin reports
			// itself expired and stops drawing.
			if (!Global.getCombatEngine().isPaused() && !isExpired) {
				if (!ship.isAlive() || !Global.getCombatEngine().isEntityInPlay(ship)) {
					isExpired = true;
				}
				elapsed += amount;
				// The rings turn at 45 degrees per second at full effect level and stop turning
				// when the system is off.
				angle += 45f * amount * system.getEffectLevel();
				angle = MathUtils.clampAngle(angle);
				// The plugin's own entity follows the ship so the render radius is centred on the
				// ship.
				entity.getLocation().set(ship.getLocation());
			}
		}
		
		@Override
		public float getRenderRadius() {
			return renderRadius;
		}
		
		@Override
		public boolean isExpired() {
			return isExpired;
		}
		
		private static final float RING_THRESHOLD_LEVEL = 0.7f;
		
		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			if (!isExpired) {
				final float effLv = system.getEffectLevel();
				// Maps effect level 0.4–1 onto 0–1, e.g. 0.7 becomes 0.5 and gives alpha 0.1;
				// below 0.4 the alpha is 0.
				final float lv = effLv < 0.4f ? 0f : ((effLv - 0.4f) / 0.6f);
				final float alpha = lv * 0.2f;
				
				if (OpenGLUtils.couldBlockRender(alpha)) {
					return;
				}
				
				Vector2f center = ship.getLocation();
				// sin(elapsed·π) completes a cycle every 2 seconds, pulsing the scale by ±3% and
				// the alpha between 0.8 and 1.2 times its base value.
				float extraScale = (float) FastTrig.sin(elapsed * Math.PI);
				float scale = MagicAnim.smooth(effLv) * (1f + 0.03f * extraScale);
				float alpha_extra = alpha * (1f - 0.2f * extraScale);
				
				GL11.glPushMatrix();
				GL11.glTranslatef(center.x, center.y, 0f);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glColor4f(1f, 0.75f, 0f, alpha_extra);
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, sprite.getTextureId());
				// Additive blending: source alpha times colour is added to what is already drawn.
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				// Scale is applied after the translate, so the buffers' radii of 179.2 and 256
				// become world units around the ship, shrunk by the smoothed effect level.
				GL11.glScalef(scale, scale, 1f);
				
				OpenGLUtils.DrawArraysBundle[] dB = initOrGetBufferBundles();
				
				OpenGLUtils.DrawArraysBundle.pushAttrib(true, true);
				
				
				GL11.glPushMatrix();
				// The disc and the ring get opposite rotations inside their own matrix push/pop,
				// so neither rotation leaks into the other draw.
				GL11.glRotatef(angle, 0f, 0f, 1f);
				dB[0].draw();
				GL11.glPopMatrix();
				
				GL11.glPushMatrix();
				GL11.glRotatef(-angle, 0f, 0f, 1f);
				dB[1].draw();
				GL11.glPopMatrix();
				
				
				OpenGLUtils.DrawArraysBundle.popAttrib();
				
				GL11.glPopMatrix();
			}
		}
		
		/**
		 * Builds the two vertex/texture buffers on first use and caches them in the combat
		 * engine's custom data under "AL_ls_vB", so all renderers in the battle share one pair.
		 */
		private static OpenGLUtils.DrawArraysBundle[] initOrGetBufferBundles() {
			OpenGLUtils.DrawArraysBundle[] dB_ls = (OpenGLUtils.DrawArraysBundle[]) Global.getCombatEngine().getCustomData().get("AL_ls_vB");
			
			if (dB_ls == null) {
				final float innerRadius = 179.2f;
				final float outerRadius = 256f;
				
				// 2π/90 gives a 4-degree step, the same step as deg_per_seg below.
				final float angle_per_seg = (float) (Math.PI * 2 / NUM_SEGMENTS);
				final float cos_1seg = (float) FastTrig.cos(angle_per_seg);
				final float sin_1seg = (float) FastTrig.sin(angle_per_seg);
				
				float inner_v_x = innerRadius;
				float inner_v_y = 0f;
				
				float tex_v_x = 0.35f;
				float tex_v_y = 0f;
				float oldX = 0;
				
				// 180 floats hold 90 x,y vertices for the fan that fills the inner disc.
				float[] inner_arr = new float[180];
				float[] tex_arr = new float[180];
				for (int i = 0; i < inner_arr.length; i += 2) {
					inner_arr[i] = inner_v_x;
					inner_arr[i + 1] = inner_v_y;
					tex_arr[i] = tex_v_x + OpenGLUtils.TEXTURE_CENTER.x;
					tex_arr[i + 1] = tex_v_y + OpenGLUtils.TEXTURE_CENTER.y;
					
					// Each pass rotates both the vertex and the texture offset by one segment with
					// a 2D rotation matrix; oldX keeps the old x because x is overwritten before y
					// is computed.
					oldX = inner_v_x;
					inner_v_x = cos_1seg * inner_v_x - sin_1seg * inner_v_y;
					inner_v_y = sin_1seg * oldX + cos_1seg * inner_v_y;
					
					oldX = tex_v_x;
					tex_v_x = cos_1seg * tex_v_x - sin_1seg * tex_v_y;
					tex_v_y = sin_1seg * oldX + cos_1seg * tex_v_y;
				}
				OpenGLUtils.DrawArraysBundle dB0 = new OpenGLUtils.DrawArraysBundle(GL11.GL_TRIANGLE_FAN)
						.setVertexBuffer(inner_arr).setTexCoordBuffer(tex_arr);
				
				List<Float> outer_arr = new ArrayList<Float>();
				List<Float> texc_arr = new ArrayList<Float>();
				
				final float deg_per_seg = 4f;
				Vector2f temp_1;
				Vector2f temp_2;
				Vector2f temp_3;
				Vector2f temp_4;
				// The loop is inclusive, so 91 inner/outer pairs are emitted and the strip closes
				// at 360 degrees; that gives 182 vertices, or 364 floats.
				for (int i = 0; i <= NUM_SEGMENTS; ++i) {
					float deg = i * deg_per_seg;
					temp_1 = MathUtils.getPointOnCircumference(null, innerRadius, deg);
					temp_2 = MathUtils.getPointOnCircumference(null, outerRadius, deg);
					
					// Texture radii 0.35 and 0.5 keep the same 0.7 ratio as the vertex radii 179.2
					// and 256, so the texture maps onto the ring without radial stretch.
					temp_3 = MathUtils.getPointOnCircumference(OpenGLUtils.TEXTURE_CENTER, 0.35f, deg);
					temp_4 = MathUtils.getPointOnCircumference(OpenGLUtils.TEXTURE_CENTER, 0.5f, deg);
					
					
					outer_arr.add(temp_1.x);
					outer_arr.add(temp_1.y);
					outer_arr.add(temp_2.x);
					outer_arr.add(temp_2.y);
					
					texc_arr.add(temp_3.x);
					texc_arr.add(temp_3.y);
					texc_arr.add(temp_4.x);
					texc_arr.add(temp_4.y);
				}
				
				float[] outer = new float[outer_arr.size()];
				for (int i = 0; i < outer.length; ++i) {
					outer[i] = outer_arr.get(i);
				}
				
				float[] tex01 = new float[texc_arr.size()];
				for (int i = 0; i < tex01.length; ++i) {
					tex01[i] = texc_arr.get(i);
				}
				
				OpenGLUtils.DrawArraysBundle dB1 = new OpenGLUtils.DrawArraysBundle(GL11.GL_TRIANGLE_STRIP)
						.setVertexBuffer(outer).setTexCoordBuffer(tex01);
				
				dB_ls = new OpenGLUtils.DrawArraysBundle[]{dB0, dB1};
				Global.getCombatEngine().getCustomData().put("AL_ls_vB", dB_ls);
			}
			
			return dB_ls;
		}
	}
}
