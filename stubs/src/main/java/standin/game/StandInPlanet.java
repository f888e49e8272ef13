/* Stand-in game planet or star: a type ("black_hole", "star_neutron", ...), a radius, survey data. */
package standin.game;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.PlanetSpecAPI;

/**
 * Here the planet is its own spec; the game's spec is a separate object.
 */
public class StandInPlanet extends StandInEntity implements PlanetAPI, PlanetSpecAPI {
    public final String planetType;
    public final float radius;
    public boolean surveyed;

    public StandInPlanet(String id, String planetType, float radius) {
        super(id, "planet", "neutral");
        this.planetType = planetType;
        this.radius = radius;
    }

    @Override
    public PlanetSpecAPI getSpec() {
        return this;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public boolean isBlackHole() {
        return "black_hole".equals(planetType);
    }

    public boolean isPulsar() {
        return "star_neutron".equals(planetType);
    }
}
