package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * When the ship is in play and no longer alive, pauses the weapon's animation and sets its alpha
 * to zero, only once per plugin instance.
 */
public class Knight_AnimationHolyGrail implements EveryFrameWeaponEffectPlugin 
{
    private boolean runOnce = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) 
    {
        if(engine.isEntityInPlay(weapon.getShip()))
        {
            if (!runOnce && !weapon.getShip().isAlive()) 
            {
                // The weapon must have an animation, because getAnimation is used here without a
                // check.
                weapon.getAnimation().pause();
                weapon.getAnimation().setAlphaMult(0F);
                runOnce = true;
            }
        }
    }
}
