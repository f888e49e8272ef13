/* Stand-in for the game's API type Misc: the helpers this mod calls, over the stand-in game. */
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInEntity;
import standin.game.StandInPlanet;
import standin.game.StandInStarSystem;

public class Misc {
    private static final String SALVAGE_SPECIAL_KEY = "$salvageSpecialData";
    public static final Vector2f ZERO = new Vector2f();

    /** The value progress of the way from one value to the other. */
    public static float interpolate(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    public static boolean hasAnySurveyDataFor(StarSystemAPI system) {
        for (PlanetAPI planet : system.getPlanets()) {
            if (((StandInPlanet) planet).surveyed) return true;
        }
        return false;
    }
    public static boolean hasPulsar(StarSystemAPI system) {
        for (PlanetAPI planet : system.getPlanets()) {
            if (((StandInPlanet) planet).isPulsar()) return true;
        }
        return false;
    }
    public static List<MarketAPI> getMarketsInLocation(StarSystemAPI location) {
        List<MarketAPI> markets = new ArrayList<>();
        for (SectorEntityToken entity : ((StandInStarSystem) location).entities) {
            if (entity.getMarket() != null && !markets.contains(entity.getMarket())) markets.add(entity.getMarket());
        }
        return markets;
    }
    public static long getSalvageSeed(CampaignFleetAPI entity) {
        return (Long) ((StandInEntity) entity).memory.get("$salvageSeed");
    }
    public static void setSalvageSpecial(SectorEntityToken entity, Object data) {
        ((StandInEntity) entity).memory.set(SALVAGE_SPECIAL_KEY, data);
    }
    /**
     * Each color below is a fixed value in this stub, while the game's Misc looks these colors up
     * at run time from its settings or the player's faction rather than building them in code.
     */
    public static Color getHighlightColor() {
        return new Color(255, 200, 0);
    }
    public static Color getBasePlayerColor() {
        return new Color(170, 220, 255);
    }
    public static Color getGrayColor() {
        return new Color(128, 128, 128);
    }
    public static Color getNegativeHighlightColor() {
        return new Color(255, 60, 60);
    }
    public static Color getPositiveHighlightColor() {
        return new Color(100, 255, 100);
    }
    public static Color getTextColor() {
        return new Color(220, 220, 220);
    }
    /** The color progress of the way from one color to the other, channel by channel. */
    public static Color interpolateColor(Color from, Color to, float progress) {
        progress = Math.max(0f, Math.min(1f, progress));
        return new Color(
                Math.round(from.getRed() + (to.getRed() - from.getRed()) * progress),
                Math.round(from.getGreen() + (to.getGreen() - from.getGreen()) * progress),
                Math.round(from.getBlue() + (to.getBlue() - from.getBlue()) * progress),
                Math.round(from.getAlpha() + (to.getAlpha() - from.getAlpha()) * progress));
    }
    /** The color with that alpha (0 to 255). */
    public static Color setAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
    public static class Token {
    }
    /** Drawing is the renderer's job: nothing is drawn here. */
    public static void renderQuad(float x, float y, float width, float height, Color color, float alphaMult) {
    }
}
