/* Stand-in for the game's API type BaseThemeGenerator: places entities in star systems. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import standin.game.StandInEntity;
import standin.game.StandInPlanet;

public class BaseThemeGenerator {
    /** An orbit: around what, how far and at which angle. */
    public static class EntityLocation {
        public SectorEntityToken orbitFocus;
        public float orbitRadius, angle, orbitDays;
    }

    /** An orbit the gap clear of a random planet (or star, where allowed) of the system; null when there is none. */
    public static BaseThemeGenerator.EntityLocation pickCommonLocation(Random random, StarSystemAPI system, float gap, boolean allowStarOrbit, Set<SectorEntityToken> exclude) {
        List<PlanetAPI> candidates = new ArrayList<>();
        for (PlanetAPI planet : system.getPlanets()) {
            boolean star = ((StandInPlanet) planet).planetType.startsWith("star_") || planet.getSpec().isBlackHole();
            if ((allowStarOrbit || !star) && (exclude == null || !exclude.contains(planet))) candidates.add(planet);
        }
        if (candidates.isEmpty()) return null;
        EntityLocation loc = new EntityLocation();
        loc.orbitFocus = candidates.get(random.nextInt(candidates.size()));
        loc.orbitRadius = ((PlanetAPI) loc.orbitFocus).getRadius() + gap;
        loc.angle = random.nextFloat() * 360f;
        loc.orbitDays = loc.orbitRadius / 10f;
        return loc;
    }
    public static void setEntityLocation(CampaignFleetAPI entity, BaseThemeGenerator.EntityLocation loc, String type) {
        entity.setCircularOrbitPointingDown(loc.orbitFocus, loc.angle, loc.orbitRadius, loc.orbitDays);
    }
    /** There is no orbit motion, so no spin either. */
    public static void convertOrbitWithSpin(CampaignFleetAPI entity, float spin) {
    }
    /** A salvage entity of the given type and faction, holding the plugin params, added to the location. */
    public static SectorEntityToken addSalvageEntity(LocationAPI location, String id, String faction, DerelictShipEntityPlugin.DerelictShipData pluginParams) {
        StandInEntity entity = new StandInEntity(null, id, faction);
        entity.customPluginParams = pluginParams;
        location.addEntity(entity);
        return entity;
    }
}
