/* Stand-in game star system: name, tags, planets and other entities, its scripts, the player's last visit. */
package standin.game;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StandInStarSystem implements StarSystemAPI {
    public final String name;
    public final Set<String> tags = new HashSet<>();
    public final List<SectorEntityToken> entities = new ArrayList<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final StandInEntity hyperspaceAnchor;
    public long lastPlayerVisitTimestamp = Long.MIN_VALUE / 2;

    public StandInStarSystem(String name, float hyperX, float hyperY, String... tags) {
        this.name = name;
        this.tags.addAll(Arrays.asList(tags));
        hyperspaceAnchor = new StandInEntity(name + "_anchor", "jump_point", "neutral");
        hyperspaceAnchor.loc.set(hyperX, hyperY);
    }

    @Override
    public void addEntity(SectorEntityToken entity) {
        entities.add(entity);
        if (entity instanceof StandInEntity) ((StandInEntity) entity).location = this;
    }

    @Override
    public boolean hasBlackHole() {
        for (PlanetAPI planet : getPlanets()) {
            if (planet.getSpec().isBlackHole()) return true;
        }
        return false;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public List<PlanetAPI> getPlanets() {
        List<PlanetAPI> planets = new ArrayList<>();
        for (SectorEntityToken entity : entities) {
            if (entity instanceof PlanetAPI) planets.add((PlanetAPI) entity);
        }
        return planets;
    }

    @Override
    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SectorEntityToken getHyperspaceAnchor() {
        return hyperspaceAnchor;
    }

    @Override
    public long getLastPlayerVisitTimestamp() {
        return lastPlayerVisitTimestamp;
    }

    /** Runs the scripts of the system and of the entities in it that have scripts. */
    public void advance(float amount) {
        StandInSector.runScripts(scripts, amount);
        for (SectorEntityToken entity : new ArrayList<>(entities)) {
            if (entity instanceof StandInEntity) ((StandInEntity) entity).advance(amount);
        }
    }
}
