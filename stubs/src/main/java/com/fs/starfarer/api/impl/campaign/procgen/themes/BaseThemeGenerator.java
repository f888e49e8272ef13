/* Stand-in for the game's API type BaseThemeGenerator: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import java.util.Random;
import java.util.Set;
import standin.game.StandInEntity;

public class BaseThemeGenerator {
    public static class EntityLocation {
    }

    public static BaseThemeGenerator.EntityLocation pickCommonLocation(Random random, StarSystemAPI system, float gap, boolean allowStarOrbit, Set<SectorEntityToken> exclude) {
        throw new UnsupportedOperationException("stub");
    }
    public static void setEntityLocation(CampaignFleetAPI entity, BaseThemeGenerator.EntityLocation loc, String type) {
        throw new UnsupportedOperationException("stub");
    }
    public static void convertOrbitWithSpin(CampaignFleetAPI entity, float spin) {
        throw new UnsupportedOperationException("stub");
    }
    /** A salvage entity of the given type and faction, holding the plugin params, added to the location. */
    public static SectorEntityToken addSalvageEntity(LocationAPI location, String id, String faction, DerelictShipEntityPlugin.DerelictShipData pluginParams) {
        StandInEntity entity = new StandInEntity(null, id, faction);
        entity.customPluginParams = pluginParams;
        location.addEntity(entity);
        return entity;
    }
}
