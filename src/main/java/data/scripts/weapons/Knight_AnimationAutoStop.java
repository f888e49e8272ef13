package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

/**
 * Hides the weapon once its ship is no longer alive. The animation, if there is one, is paused and
 * made fully transparent, and the sprite color is set to fully transparent black. The runOnce flag
 * limits this to one time.
 */
public class Knight_AnimationAutoStop implements EveryFrameWeaponEffectPlugin 
{
    private boolean runOnce = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
        // Acts only while the ship is still in play in the engine.
        if(engine.isEntityInPlay(weapon.getShip()))
        {
            if(engine.isPaused()) return;
            
            if (!runOnce && !weapon.getShip().isAlive()) 
            {
                // Weapons without an animation skip this step, but their sprite is still hidden
                // below.
                if (weapon.getAnimation() != null) 
                {
                    weapon.getAnimation().pause();
                    weapon.getAnimation().setAlphaMult(0F);
                }
                weapon.getSprite().setColor(new Color(0, 0, 0, 0));

                runOnce = true;
            }
        }   
    }
}
