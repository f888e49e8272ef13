/*
 * Autofire AI in which every query answers no: shouldFire is false and all target getters return
 * null, while the weapon given at construction is handed back from getWeapon.
 */
package data.scripts.weapons.ai;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * AI Class that never fires. Only manually!
 */
public class AL_NoAutoFireAI implements AutofireAIPlugin {
    /**
     * Held only so getWeapon can return it.
     */
    private WeaponAPI weapon;

    public AL_NoAutoFireAI(WeaponAPI weapon) {
        this.weapon = weapon;
    }

    /**
     * No per-frame state to update, since no decision ever depends on time.
     */
    @Override
    public void advance(float amount) {

    }

    @Override
    public boolean shouldFire() {
        return false;
    }

    @Override
    public void forceOff() {

    }

    @Override
    public Vector2f getTarget() {
        return null;
    }

    @Override
    public ShipAPI getTargetShip() {
        return null;
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public MissileAPI getTargetMissile() {
        return null;
    }
}
