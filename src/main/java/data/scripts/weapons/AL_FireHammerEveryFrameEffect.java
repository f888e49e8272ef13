/*
 * Slows a weapon's cooldown as flux rises. On each unpaused frame of a live ship, while cooldown
 * remains, it adds amount × 0.5 × flux level back to the cooldown, so at full flux half of each
 * frame's time is returned.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class AL_FireHammerEveryFrameEffect implements EveryFrameWeaponEffectPlugin {
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine.isPaused()) return;
        final ShipAPI ship = weapon.getShip();
        if (ship == null || !ship.isAlive()) return;
        if (weapon.getCooldownRemaining() <= 0f) return;
        weapon.setRemainingCooldownTo(weapon.getCooldownRemaining() + (amount * (0.5f * ship.getFluxLevel())));
    }
}
