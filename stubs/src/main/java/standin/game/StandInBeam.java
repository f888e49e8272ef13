/* Stand-in game beam: the damage it deals, the ship that fires it, its width and fringe colour. */
package standin.game;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.DamageType;

import java.awt.Color;

public class StandInBeam implements BeamAPI {
    public final StandInDamage damage;
    public StandInShip source;
    public float width = 10f;
    public Color fringeColor = Color.cyan;
    public boolean didDamageThisFrame = true;

    public StandInBeam(float damage, DamageType type) {
        this.damage = new StandInDamage(damage, type);
    }

    @Override
    public StandInDamage getDamage() {
        return damage;
    }

    @Override
    public StandInShip getSource() {
        return source;
    }

    @Override
    public boolean didDamageThisFrame() {
        return didDamageThisFrame;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public Color getFringeColor() {
        return fringeColor;
    }
}
