package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;

/**
 * A per-frame weapon effect that declares three colors, a particle color, a timer, an overload
 * count of 7 and an effect flag. Its advance method takes no action on the weapon or the engine.
 */
public class AL_TorchEveryFrameEffect implements EveryFrameWeaponEffectPlugin 
{

	private final static Color COLOR1 = new Color(185, 9, 153, 255);
	private final static Color COLOR2 = new Color(255, 255, 255);
	private final static Color COLOR3 = new Color(100, 0, 255, 255);
	private final static Color PARTICLE_COLOR = new Color(255, 255, 255, 255);

	/**
	 * Equal minimum and maximum give a fixed period of 1.5 seconds.
	 */
	private final IntervalUtil interval = new IntervalUtil(1.5f, 1.5f);
	
	private int OVERLOADTIMES = 7;

	private boolean EFFECTON = false;
	
	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {

        
	}
}
