/*
 * Stand-in game shield: its radius and the inner sprite it is drawn with, at its ship's location.
 * It is down unless a caller raises it; raised, it covers the whole circle around its ship.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShieldAPI;

import org.lwjgl.util.vector.Vector2f;

public class StandInShield implements ShieldAPI {
    public float radius;
    public String innerSprite;
    public final Vector2f location;
    public boolean raised;

    public StandInShield(float radius, Vector2f location) {
        this.radius = radius;
        this.location = location;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    /** The engine's shield hits turn each point of damage into one of flux. */
    @Override
    public float getFluxPerPointOfDamage() {
        return 1f;
    }

    @Override
    public void setRadius(float radius, String innerSprite, String outerSprite) {
        this.radius = radius;
        this.innerSprite = innerSprite;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public boolean isWithinArc(Vector2f point) {
        return raised;
    }
}
