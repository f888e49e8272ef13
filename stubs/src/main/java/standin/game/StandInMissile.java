/* Stand-in game missile: a projectile with hitpoints, which damage takes down until the engine removes it. */
package standin.game;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;

public class StandInMissile extends StandInProjectile implements MissileAPI {
    public StandInMissile(StandInShip source, float damageAmount, DamageType damageType, float hitpoints) {
        super(source, damageAmount, damageType);
        this.hitpoints = hitpoints;
    }
}
