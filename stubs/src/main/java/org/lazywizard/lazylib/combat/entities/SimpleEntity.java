/* Stand-in for LazyLib's SimpleEntity: a plain point in the battle, such as the end of an arc. */
package org.lazywizard.lazylib.combat.entities;

import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInCombatEntity;

public class SimpleEntity extends StandInCombatEntity {
    public SimpleEntity(Vector2f location) {
        this.location.set(location);
    }
}
