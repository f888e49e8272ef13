/*
 * Stand-in game entity in a location: id, type, faction, position, orbit, market, memory. There is
 * no orbit motion; the orbit is kept so a check can read it.
 */
package standin.game;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class StandInEntity implements SectorEntityToken {
    public String id, type, factionId;
    public LocationAPI location;
    public final Vector2f loc = new Vector2f();
    public MarketAPI market;
    public boolean discoverable;
    public SectorEntityToken orbitFocus;
    public float orbitAngle, orbitRadius, orbitDays;
    public Object customPluginParams;
    public final StandInMemory memory = new StandInMemory();

    public StandInEntity(String id, String type, String factionId) {
        this.id = id;
        this.type = type;
        this.factionId = factionId;
    }

    @Override
    public LocationAPI getContainingLocation() {
        return location;
    }

    @Override
    public void setDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }

    @Override
    public Vector2f getLocationInHyperspace() {
        if (location instanceof StandInStarSystem) {
            return ((StandInStarSystem) location).getHyperspaceAnchor().getLocation();
        }
        return loc;
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    @Override
    public Vector2f getLocation() {
        return loc;
    }

    @Override
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        this.orbitFocus = focus;
        this.orbitAngle = angle;
        this.orbitRadius = orbitRadius;
        this.orbitDays = orbitDays;
        // In the game this orbit also keeps the entity facing its focus; this stub has no facing,
        // and it places the entity just once, relative to where the focus stands at this call.
        loc.set(MathUtils.getPointOnCircumference(focus.getLocation(), orbitRadius, angle));
    }

    public StandInMemory getMemoryWithoutUpdate() {
        return memory;
    }

    /** Each frame: expiring memory counts down. */
    public void advance(float amount) {
        memory.advance(StandInGame.sector.getClock().convertToDays(amount));
    }
}
