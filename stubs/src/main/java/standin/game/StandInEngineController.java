/*
 * Stand-in game engine controller of a ship: the stand-in's hulls have no engine slots, so a ship
 * has one engine, at its stern, giving all its thrust. It reports the ship's last frame's commands
 * (nothing moves), and a forced flameout puts its engine out at once. Drawing the flames is the renderer's, so
 * only the last flame length change and colour asked for are kept.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInEngineController implements ShipEngineControllerAPI {
    private final StandInShip ship;
    public float extendLength;
    public Color color;
    public boolean flamedOut;
    /** The ship's commands of its last frame. */
    public final Set<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class);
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

    @Override
    public void forceFlameout(boolean suppressFloaty) {
        flamedOut = true;
    }

    @Override
    public boolean isFlamedOut() {
        return flamedOut;
    }

    /** The stand-in's engines go out at once, never by degrees. */
    @Override
    public boolean isFlamingOut() {
        return false;
    }

    @Override
    public boolean isAccelerating() {
        return commands.contains(ShipCommand.ACCELERATE);
    }

    @Override
    public boolean isAcceleratingBackwards() {
        return commands.contains(ShipCommand.ACCELERATE_BACKWARDS);
    }

    @Override
    public boolean isDecelerating() {
        return commands.contains(ShipCommand.DECELERATE);
    }

    @Override
    public boolean isStrafingLeft() {
        return commands.contains(ShipCommand.STRAFE_LEFT);
    }

    @Override
    public boolean isStrafingRight() {
        return commands.contains(ShipCommand.STRAFE_RIGHT);
    }

    @Override
    public boolean isTurningLeft() {
        return commands.contains(ShipCommand.TURN_LEFT);
    }

    @Override
    public boolean isTurningRight() {
        return commands.contains(ShipCommand.TURN_RIGHT);
    }
}
