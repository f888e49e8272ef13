/* Stand-in for the base mod ApproLight's BindingLocTracker: what a particle's location is bound to. */
package data.scripts.utils.AL.visual.particles;

import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

public interface BindingLocTracker {
    /** Binds a particle to the weapon, at that point; only kept. */
    class WeaponLocTracker implements BindingLocTracker {
        public final WeaponAPI weapon;
        public final Vector2f loc;

        public WeaponLocTracker(WeaponAPI weapon, Vector2f loc) {
            this.weapon = weapon;
            this.loc = loc;
        }
    }
}
