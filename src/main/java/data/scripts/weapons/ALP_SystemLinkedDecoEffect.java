/*
 * Ties a decorative weapon sprite to its ship's system. Each frame the animation's opacity is set
 * to the system effect level. Once the ship is missing or dead, the animation is hidden, reset to
 * frame 0 and paused, and stop is set.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ALP_SystemLinkedDecoEffect implements EveryFrameWeaponEffectPlugin {

    boolean stop = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine == null && stop) return;

        ShipAPI ship = weapon.getShip();

        if (ship == null || !ship.isAlive()) {
            AnimationAPI anim = weapon.getAnimation();
            anim.setAlphaMult(0);
            anim.setFrame(0);
            anim.pause();
            stop = true;
            return;
        }

        AnimationAPI anim = weapon.getAnimation();

        if (anim.getNumFrames() <= 2) anim.setFrame(1);

        float level = ship.getSystem().getEffectLevel();
        anim.setAlphaMult(level);
    }
}
