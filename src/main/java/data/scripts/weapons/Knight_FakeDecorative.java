package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

/**
 * Makes the weapon's sprite fully transparent on the first frame its ship is in play, then does
 * nothing more; any animation is left untouched.
 */
public class Knight_FakeDecorative implements EveryFrameWeaponEffectPlugin 
{
    private boolean runOnce = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
        if(engine.isEntityInPlay(weapon.getShip()))
        {
            if (!runOnce) 
            {
                weapon.getSprite().setColor(new Color(0, 0, 0, 0));
                runOnce = true;
            }
        }
    }
}
