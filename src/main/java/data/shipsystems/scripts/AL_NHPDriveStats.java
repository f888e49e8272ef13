package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

import data.scripts.utils.AL.MyMath;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Phase-like dash system: while active the ship gets flat speed and acceleration bonuses scaled by
 * effect level, stops colliding, turns partly transparent, is tinted dark, and randomly spawns
 * smoke and dark explosions around its hull. unapply restores ship collision, full opacity and the
 * stats.
 */
public class AL_NHPDriveStats extends BaseShipSystemScript {
	private static final Color SMOKE_COLOR = new Color(20,20,20,255);
	private static final Color EXPOLDE_COLOR = new Color(30,10,10,255);
	private static final float PHASE_OPACITY = 0.6f;
	private static final Vector2f ZERO = new Vector2f();
	
	@Override
	public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel)
	{
		// During wind-down only the speed bonus is removed; the acceleration bonus stays until
		// unapply.
		if (state == State.OUT) {
			stats.getMaxSpeed().unmodify(id);
		} else {
			stats.getMaxSpeed().modifyFlat(id, 200f * effectLevel);
			stats.getAcceleration().modifyFlat(id, 400f * effectLevel);
		}

		if (stats.getEntity() != null && stats.getEntity() instanceof ShipAPI)
		{
			ShipAPI ship = (ShipAPI)stats.getEntity();
			ship.setCollisionClass(CollisionClass.NONE);
			// At full effect level the ship is drawn at 1 - 0.6 = 0.4 opacity.
			ship.setExtraAlphaMult(1f-effectLevel*PHASE_OPACITY);
			ship.setApplyExtraAlphaToEngines(true);

			float frame = Global.getCombatEngine().getElapsedInLastFrame();
			ship.fadeToColor(this, SMOKE_COLOR, frame, frame, 0.2f*effectLevel);
			// The spawn chance scales with frame time, about one puff per 1/60 second; at 60 fps
			// that is roughly every frame, and any frame of 1/60 second or longer always spawns.
			if (MyMath.RANDOM.nextFloat()<(frame*60f)){
				Vector2f visualShift = MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius() * 0.7f);
				// Size is a fraction of the collision radius, 0.3 to 0.7 at full effect level,
				// shrinking as the system fades.
				float size = MathUtils.getRandomNumberInRange(0.3f,0.7f)*effectLevel;
				float duration = MathUtils.getRandomNumberInRange(0.6f,1f)*effectLevel;
				float speed = MathUtils.getRandomNumberInRange(0.8f,1.2f);
				Global.getCombatEngine().addSmokeParticle(visualShift, ZERO, size*ship.getCollisionRadius(), duration, speed, SMOKE_COLOR);
				Global.getCombatEngine().spawnExplosion(visualShift,ZERO,EXPOLDE_COLOR,size*ship.getCollisionRadius(),speed*0.5f);
			}
		}
	}
	
	
	@Override
	public void unapply(MutableShipStatsAPI stats, String id)
	{
		stats.getMaxSpeed().unmodify(id);
		stats.getMaxTurnRate().unmodify(id);
		stats.getTurnAcceleration().unmodify(id);
		stats.getAcceleration().unmodify(id);
		stats.getDeceleration().unmodify(id);

		if (stats.getEntity() != null && stats.getEntity() instanceof ShipAPI)
		{
			ShipAPI ship = (ShipAPI)stats.getEntity();
			ship.setCollisionClass(CollisionClass.SHIP);
			ship.setExtraAlphaMult(1f);
			ship.setApplyExtraAlphaToEngines(true);
		}
	}
	
	@Override
	public StatusData getStatusData(int index, State state, float effectLevel) {
		if (index == 0) {
			return new StatusData("Deep In Phoenix Heart.", false);
		}
		return null;
	}
}
