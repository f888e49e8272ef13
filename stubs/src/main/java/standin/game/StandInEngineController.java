/*
 * Stand-in game engine controller of a ship: the stand-in's hulls have no engine slots, so a ship
 * has one engine, at its stern, giving all its thrust. Drawing the flames is the renderer's, so only
 * the last flame length change and colour asked for are kept.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInEngineController implements ShipEngineControllerAPI {
    private final StandInShip ship;
    public float extendLength;
    public Color color;
    private final ShipEngineAPI engine = new ShipEngineAPI() {
        @Override
        public Vector2f getLocation() {
            return MathUtils.getPointOnCircumference(ship.location, ship.collisionRadius, ship.facing + 180f);
        }

        @Override
        public float getContribution() {
            return 1f;
        }
    };

    public StandInEngineController(StandInShip ship) {
        this.ship = ship;
    }

    @Override
    public List<ShipEngineAPI> getShipEngines() {
        return List.of(engine);
    }

    @Override
    public void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {
        extendLength = extendLengthFraction;
    }

    @Override
    public void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend) {
        this.color = color;
    }
}
