/* Stand-in game shield: its radius and the sprites it is drawn with. */
package standin.game;

import com.fs.starfarer.api.combat.ShieldAPI;

public class StandInShield implements ShieldAPI {
    public float radius;
    public String innerSprite, outerSprite;

    public StandInShield(float radius) {
        this.radius = radius;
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
        this.outerSprite = outerSprite;
    }
}
