/* Stand-in for LazyLib's AIUtils: only the members this mod calls, on the stand-in combat engine. */
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import standin.game.StandInGame;
import standin.game.StandInMissile;
import standin.game.StandInShip;
import standin.game.StandInShipSystem;

public class AIUtils {
    /** The living ships of the other side whose centres are closer than the range. */
    public static List<ShipAPI> getNearbyEnemies(ShipAPI entity, float range) {
        List<ShipAPI> enemies = new ArrayList<>();
        for (StandInShip ship : StandInGame.combatEngine.ships) {
            if (ship.alive && ship.owner != ((StandInShip) entity).owner && MathUtils.getDistance(ship, entity) < range) {
                enemies.add(ship);
            }
        }
        return enemies;
    }
    /** The missiles of the other side whose centres are closer than the range. */
    public static List<MissileAPI> getNearbyEnemyMissiles(ShipAPI entity, float range) {
        List<MissileAPI> missiles = new ArrayList<>();
        for (MissileAPI missile : StandInGame.combatEngine.getMissiles()) {
            if (((StandInMissile) missile).owner != ((StandInShip) entity).owner && MathUtils.getDistance(missile, entity) < range) {
                missiles.add(missile);
            }
        }
        return missiles;
    }
    /** Whether the ship's system could be turned on now: off, cooled down, usable, and the ship neither overloaded nor venting. */
    public static boolean canUseSystemThisFrame(ShipAPI ship) {
        StandInShipSystem system = (StandInShipSystem) ship.getSystem();
        return system != null && system.canBeUsed() && !ship.getFluxTracker().isOverloadedOrVenting();
    }
}
