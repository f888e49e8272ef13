/*
 * Stand-in game hull: id (its own base hull), size, maker, and the numbers a ship is built from, CR, shield,
 * mobility, collision radius, mass and ship system too.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public class StandInHull implements ShipHullSpecAPI {
    public final String id;
    public String manufacturer = "Common";
    public final ShipAPI.HullSize size;
    public boolean station;
    public float fleetPoints = 10f;
    public float hitpoints = 1000f, armor = 100f, fluxCapacity = 1000f, fluxDissipation = 100f, suppliesPerMonth = 10f;
    /** The CR a fleet member of this hull starts with (and a ship built without one), and its shield radius (0 for none). */
    public float cr = 0.7f, shieldRadius = 100f;
    /** Top speed, acceleration, deceleration, turn rate and turn acceleration. */
    public float maxSpeed = 100f, acceleration = 80f, deceleration = 60f, maxTurnRate = 30f, turnAcceleration = 40f;
    /** Its collision radius, and its mass, which a push is divided by. */
    public float collisionRadius = 50f, mass = 1000f;
    /** The id of its ship system (data/shipsystems/<id>.system), or null for none. */
    public String systemId;

    public StandInHull(String id, ShipAPI.HullSize size) {
        this.id = id;
        this.size = size;
    }

    @Override
    public String getBaseHullId() {
        return id;
    }

    @Override
    public String getHullId() {
        return id;
    }

    @Override
    public ShipAPI.HullSize getHullSize() {
        return size;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getSpriteName() {
        return StandInGame.settings.getSpriteName("ships", id);
    }
}
