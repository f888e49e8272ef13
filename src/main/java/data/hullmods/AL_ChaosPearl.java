/*
 * Hull mod that runs an orb effect behind the ship. Per-ship state lives in a custom data object
 * that each frame damages nearby enemy fighters on a fixed tick, pushes or pulls them depending on
 * whether the ship system is active, and plays a matching sound loop. A layered renderer
 * registered by that object draws the orb. While the system runs, the renderer shifts the orb,
 * decorative weapon, ship alpha and engine colors between two colors, and it accumulates a time
 * value in ship custom data. A noise-glow initiator registered once in a static block reads that
 * value and draws an extra glow for one hull id.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.shaders.AL_NoiseGlowShader;
import data.scripts.util.MagicAnim;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.OwnerUtils;
import data.scripts.utils.AL.string.DescriptionParams;
import data.scripts.utils.AL.visual.OpenGLUtils;
import data.scripts.utils.AL.visual.SpriteUtils;

import java.awt.Color;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.Sphere;
import org.lwjgl.util.vector.Vector2f;

public class AL_ChaosPearl extends AL_BaseHullMod {
	@Override
	public void advanceInCombat(ShipAPI ship, float amount) {
		// The state is obtained through DataUtils with the creator below, which supplies the key
		// and builds a ChaosPearlData for the ship; it is only advanced while the ship is alive.
		if (ship.isAlive()) {
			DataUtils.getData(ChaosPearlData.CREATOR, ship).advance(amount);
		}
	}

	@Override
	public DescriptionParams createDescriptionsParams(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return DescriptionParams.build(Constants.sys_i18n.get("cp_info_0"));
		if (index == 1) return DescriptionParams.build(Constants.sys_i18n.get("cp_info_1"));
		if (index == 2) return DescriptionParams.build(300f);
		if (index == 3) return DescriptionParams.build(250f);
		return super.createDescriptionsParams(index, hullSize);
	}


	@NotNull
	private static Vector2f getPearlLocation(ShipAPI ship) {
		// Point 79 units directly behind the ship, since facing minus 180 degrees points to the
		// stern.
		return MathUtils.getPointOnCircumference(ship.getLocation(), 79f, ship.getFacing() - 180f);
	}

	public static final class ChaosPearlData {
		public static final DataUtils.CustomDataCreator<ChaosPearlData> CREATOR = new DataUtils.CustomDataCreator<ChaosPearlData>() {
			@Override
			public ChaosPearlData create(ShipAPI ship) {
				return new ChaosPearlData(ship);
			}

			@Override
			public String getKey() {
				return "AL_chaospearl_key";
			}
		};
		
		private static final class ChaosPearlNoiseGlowInitiator implements AL_NoiseGlowShader.INoiseGlowParamsInitiator {
			/**
			 * One params object is shared by every call and mutated in place, so its fields always
			 * hold the values from the most recent call.
			 */
			private AL_NoiseGlowShader.NoiseGlowRenderParams params = new AL_NoiseGlowShader.NoiseGlowRenderParams();
			
			public ChaosPearlNoiseGlowInitiator() {
				params.size = 400f;
				params.m2 = 0.3f;
				params.timeScale = 4f;
				params.isAdditive = false;
			}
			
			@Override
			public AL_NoiseGlowShader.NoiseGlowRenderParams createParams(ViewportAPI viewport, CombatEngineAPI engine, ShipAPI ship) {
				// Only this hull id gets the glow. Other hulls, a missing system, an orb off
				// screen or a failed drawable check all return null.
				if (ship.getHullSpec().getHullId().equals("AL_hundun")) {
					ShipSystemAPI system = ship.getSystem();
					if (system == null)
						return null;
					
					Vector2f loc = MathUtils.getPointOnCircumference(ship.getLocation(), 78f, ship.getFacing() - 180f);
					
					if (viewport.isNearViewport(loc, params.size)) {
						float	level = system.getEffectLevel();
						
						// Example: effect level 0 gives alpha 0.3, m1 2.0 and the golden color.
						// Level 1 gives alpha 1.8, m1 1.2 and black.
						params.alpha = 0.3f + level * 1.5f;
						// Written by the renderer's advance while the system is active; until then
						// the key is absent and zero is used.
						Float	reverseTime = (Float) ship.getCustomData().get("AL_chaospearl_reverseTime");
						
						if (reverseTime == null)
							reverseTime = 0f;
						
						if (AL_NoiseGlowShader.checkDrawable(params)) {
							params.loc = loc;
							params.m1 = 2f - 0.8f * level;
							
							Color	color = Misc.interpolateColor(Constants.SOLID_GOLDEN_0, Color.black, level);
							
							params.timeDelta = reverseTime * 2f;
							params.color = color.getRGBColorComponents(null);
							
							return params;
						}
					}
				}
				return null;
			}
		}
		
		static {
			// Runs once when the class is initialized, so a single initiator serves every ship.
			AL_NoiseGlowShader.addInitiator(new ChaosPearlNoiseGlowInitiator());
		}
		
		private static final Color YANG = new Color(175, 125, 0);
		private static final Color YING = new Color(43, 0, 52);
		
		private static final float AFFECT_RANGE = 300f;
		
		private ChaosPearlRenderer renderer;
		private ShipAPI ship;
		private WeaponAPI deco;
		private ShipSystemAPI system;
		
		/**
		 * rotateLevel is the fraction of one full roll, kept in [0, 1); angularFacing is a lagging
		 * copy of the ship's facing used as the orb's spin axis.
		 */
		private float rotateLevel, angularFacing;
		private Color renderColor = new Color(175, 125, 0);
		private float colorLevel = 0f, reverseTime;
		/**
		 * Fixed 0.1 second interval, so fighters in range take damage ten times per second.
		 */
		private IntervalUtil damageInterval = new IntervalUtil(0.1f, 0.1f);
		
		/**
		 * Finds the hull's decorative weapon, sets it to frame 1 and makes it invisible until the
		 * system fades it in. It then registers the renderer, which lives until its expiry check
		 * fails.
		 */
		public ChaosPearlData(ShipAPI ship) {
			this.ship = ship;
			for (WeaponAPI wep : ship.getAllWeapons()) {
				if (wep.isDecorative() && wep.getId().equalsIgnoreCase("AL_Decorative_hundun")) {
					deco = wep;
					deco.getAnimation().setFrame(1);
					deco.getAnimation().setAlphaMult(0f);
					break;
				}
			}
			system = ship.getSystem();
			renderer = new ChaosPearlRenderer();
			Global.getCombatEngine().addLayeredRenderingPlugin(renderer);
		}
		
		private void advance(float amount) {
			// At 0.1 per second the orb completes one roll every ten seconds; subtracting 1 wraps
			// it back into range.
			rotateLevel += amount * 0.1f;
			damageInterval.advance(amount);
			if (rotateLevel > 1f) {
				rotateLevel -= 1f;
			}
			
			// Closes 30% of the remaining shortest angle per second, so the orb's axis trails the
			// ship's turns instead of snapping.
			angularFacing += MathUtils.getShortestRotation(angularFacing, ship.getFacing()) * 0.3f * amount;
			if (system.isChargeup()) {
				ship.blockCommandForOneFrame(ShipCommand.USE_SYSTEM);
			}
			
			// Read once per frame so every fighter in range is damaged on the same tick.
			boolean affectEnemies = damageInterval.intervalElapsed();
			boolean isSystemActive = system.isActive();
			Vector2f pearlLoc = getPearlLocation(ship);
			for (ShipAPI fighter : Global.getCombatEngine().getShips()) {
				if (!fighter.isFighter())
					continue;
				
				if (!OwnerUtils.isSameOwner(fighter, ship)) {
					float distance = MathUtils.getDistance(fighter, pearlLoc);
					if (distance > AFFECT_RANGE)
						continue;
					// Example: a fighter 150 units from the orb, as MathUtils measures it, gets
					// factor 0.5, which means 12.5 energy damage per tick and a force of 1.
					// Fighters beyond 300 are skipped.
					float effectFactor = 1f - (distance / AFFECT_RANGE);
					if (affectEnemies) {
						Global.getCombatEngine().applyDamage(fighter, fighter.getLocation(), 25f * effectFactor, DamageType.ENERGY, 0f, false, false, ship, false);
					}
					// With the system active the force vector runs from fighter to orb, pulling
					// fighters in; otherwise it is reversed and pushes them out.
					if (isSystemActive) {
						CombatUtils.applyForce(fighter, Vector2f.sub(pearlLoc, fighter.getLocation(), null), 2f * effectFactor);
					} else {
						CombatUtils.applyForce(fighter, Vector2f.sub(fighter.getLocation(), pearlLoc, null), 2f * effectFactor);
					}
				}
			}
			
			if (isSystemActive) {
				// The loop is reissued every frame, so switching branches swaps the sound as soon
				// as the system state changes.
				Global.getSoundPlayer().playLoop("AL_hundun_ying_loop", ship, 1f, 0.75f, ship.getLocation(), ship.getVelocity(), 1f, 0.2f);
			} else {
				Global.getSoundPlayer().playLoop("AL_hundun_yang_loop", ship, 1f, 0.3f, ship.getLocation(), ship.getVelocity(), 0.2f, 1f);
			}
		}
		
		private class ChaosPearlRenderer extends BaseCombatLayeredRenderingPlugin {
			private final Sphere sphere = new Sphere();
			private final SpriteAPI ballGlowUnder = SpriteUtils.getFxSprite("AL_chaospearl_glow");
			private final SpriteAPI ballTexture = SpriteUtils.getFxSprite("AL_chaospearl_yang");
			
			public ChaosPearlRenderer() {
				sphere.setTextureFlag(true);
				sphere.setDrawStyle(GLU.GLU_FILL);
				sphere.setNormals(GLU.GLU_SMOOTH);
				sphere.setOrientation(GLU.GLU_OUTSIDE);
				this.layer = CombatEngineLayers.JUST_BELOW_WIDGETS;
			}
			
			@Override
			public void advance(float amount) {
				// Keeps the plugin's entity on the ship so the render radius below is centered
				// where the orb is.
				if (entity != null) {
					entity.getLocation().set(ship.getLocation());
				}
				if (system.isActive()) {
					// Example: effect level 0.75 gives colorLevel 0.25. That yields a color a
					// quarter of the way from YING to YANG and the decorative weapon at alpha
					// 0.75.
					colorLevel = 1f - system.getEffectLevel();
					renderColor = Misc.interpolateColor(YING, YANG, colorLevel);
					// reverseTime only decreases, by effect level times elapsed seconds; the glow
					// initiator doubles it as its time delta.
					reverseTime -= amount * system.getEffectLevel();
					ship.setCustomData("AL_chaospearl_reverseTime", reverseTime);
					if (deco != null) {
						deco.getSprite().setColor(YING);
						deco.getAnimation().setAlphaMult(1f - colorLevel);
					}
				} else {
					colorLevel = 1f;
					renderColor = YANG;
				}
				
				// Example: colorLevel 0 leaves the ship 80% opaque, and colorLevel 1 leaves it at
				// full alpha.
				ship.setExtraAlphaMult(1f - (1f - colorLevel) * 0.2f);
				ship.getEngineController().fadeToOtherColor(this, YING, Color.black, 1f - colorLevel, 0.8f);
			}
			
			@Override
			public float getRenderRadius() {
				return ship.getCollisionRadius();
			}
			
			@Override
			public boolean isExpired() {
				// The engine drops the renderer once the ship dies or is removed.
				return !ship.isAlive() || ship.isExpired();
			}
			
			@Override
			public void render(CombatEngineLayers layer, ViewportAPI viewport) {
				float facing = ship.getFacing() - 180f;
				Vector2f pearlLoc = getPearlLocation(ship);
				GL11.glPushMatrix();
				GL11.glTranslatef(pearlLoc.x, pearlLoc.y, 0.1f);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				ballGlowUnder.setSize(50f, 50f);
				ballGlowUnder.setColor(renderColor);
				ballGlowUnder.renderAtCenter(0f, 0f);

				GL11.glEnable(GL11.GL_CULL_FACE);
				// The shadow pass runs only mid-transition, when colorLevel is strictly between 0
				// and 1.
				boolean isYing = colorLevel <= 0f;
				boolean isYang = colorLevel >= 1f;
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, ballTexture.getTextureId());
				GL11.glRotatef(angularFacing + 90f, 0f, 0f, 1f);
				GL11.glRotatef(rotateLevel * 360f, 1f, 0f, 0f);
				// Tinting by colorLevel darkens the textured sphere from full brightness at 1 to
				// black at 0.
				GL11.glColor3f(colorLevel, colorLevel, colorLevel);
				sphere.draw(20f, 32, 32);
				if (!isYing && !isYang) {
					// The shadow sphere is offset up to 40 units along the stern direction during
					// chargeup and toward the bow otherwise. The offset scales with the smoothed
					// colorLevel.
					Vector2f renderPosition = MathUtils.getPointOnCircumference(pearlLoc, (system.isChargeup() ? 1f : -1f) * 40f * MagicAnim.smooth(colorLevel), facing);
					OpenGLUtils.renderMask(new OpenGLUtils.MaskRenderer() {
						@Override
						public void renderMask() {
							sphere.draw(20f, 32, 32);
						}
						
						@Override
						public void renderSprite() {
							// Pops the rotated matrix pushed at the start and pushes a fresh one
							// so the shadow is placed without the orb's rotations. It pops again
							// itself, so both branches leave the matrix stack balanced.
							GL11.glPopMatrix();
							GL11.glPushMatrix();
							GL11.glTranslatef(renderPosition.x, renderPosition.y, 0.1f);
							GL11.glColor4f(0f, 0f, 0f, 0.8f);
							GL11.glEnable(GL11.GL_BLEND);
							GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
							sphere.draw(20f, 32, 32);
							GL11.glPopMatrix();
						}
					}, 0.1f);
				} else {
					// Matches the push at the start of render when no shadow pass runs.
					GL11.glPopMatrix();
				}
				GL11.glDisable(GL11.GL_CULL_FACE);
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				GL11.glDisable(GL11.GL_BLEND);
			}
		}
	}
}
