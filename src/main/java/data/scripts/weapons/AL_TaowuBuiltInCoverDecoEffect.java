/*
 * Slides a decorative cover sprite with the ship system's effect level. The eased level moves the
 * sprite's vertical center from 14 at no effect to 26 at full effect, and nothing happens when the
 * weapon has no ship or the ship has no system.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.MagicAnim;

public class AL_TaowuBuiltInCoverDecoEffect implements EveryFrameWeaponEffectPlugin 
{
	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
		ShipAPI ship = weapon.getShip();

		if (ship != null) 
        {
			ShipSystemAPI system = ship.getSystem();

			if (system != null) 
            {
				// Eased through MagicAnim.smooth before scaling; for example, an eased level of
				// 0.5 gives a center of 14 + 6 = 20.
				float level = MagicAnim.smooth(system.getEffectLevel());
                weapon.getSprite().setCenterY(14f + 12f * level);
			}
		}
	}
}
