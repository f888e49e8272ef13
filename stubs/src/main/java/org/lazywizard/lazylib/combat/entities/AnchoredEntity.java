/* Stand-in for LazyLib's AnchoredEntity: a point that keeps its place beside its anchor as the anchor moves and turns. */
package org.lazywizard.lazylib.combat.entities;

import com.fs.starfarer.api.combat.CombatEntityAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AnchoredEntity extends SimpleEntity {
    private final CombatEntityAPI anchor;
    /** Its distance from the anchor, and its angle from the anchor's facing. */
    private final float distance, angle;

    public AnchoredEntity(CombatEntityAPI anchor, Vector2f location) {
        super(location);
        this.anchor = anchor;
        distance = MathUtils.getDistance(anchor.getLocation(), location);
        angle = VectorUtils.getAngle(anchor.getLocation(), location) - anchor.getFacing();
    }

    @Override
    public Vector2f getLocation() {
        return location.set(MathUtils.getPointOnCircumference(anchor.getLocation(), distance, anchor.getFacing() + angle));
    }
}
