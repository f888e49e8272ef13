/* Stand-in for the base mod ApproLight's OwnerUtils: only the members this mod calls. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import standin.game.StandInCombatEntity;

public class OwnerUtils {
    /** Whether the two entities are on the same side of the battle. */
    public static boolean isSameOwner(CombatEntityAPI a, CombatEntityAPI b) {
        return owner(a) == owner(b);
    }
    private static int owner(CombatEntityAPI entity) {
        return ((StandInCombatEntity) entity).owner;
    }
}
