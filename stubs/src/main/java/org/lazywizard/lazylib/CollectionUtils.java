/* Stand-in for LazyLib's CollectionUtils: only the members this mod calls. */
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import java.util.Comparator;

import org.lwjgl.util.vector.Vector2f;

public class CollectionUtils {
    /** Orders entities nearest first to the location, by their centres. */
    public static class SortEntitiesByDistance implements Comparator<CombatEntityAPI> {
        private final Vector2f location;

        public SortEntitiesByDistance(Vector2f location) {
            this.location = location;
        }

        @Override
        public int compare(CombatEntityAPI o1, CombatEntityAPI o2) {
            return Float.compare(MathUtils.getDistance(o1.getLocation(), location), MathUtils.getDistance(o2.getLocation(), location));
        }
    }
}
