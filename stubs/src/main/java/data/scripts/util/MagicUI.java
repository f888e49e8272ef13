/*
 * Stand-in for MagicLib's MagicUI: only the members this mod calls. Drawing is the renderer's: the
 * HUD bars asked for are only kept on the combat engine, for the frame.
 */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;

import java.awt.Color;

import standin.game.StandInCombatEngine;
import standin.game.StandInGame;

public class MagicUI {
    public static void drawHUDStatusBar(ShipAPI ship, float fill, Color innerColor, Color borderColor, float secondFill, String bottomText, String rightText, boolean offset) {
        StandInGame.combatEngine.hudBars.add(new StandInCombatEngine.HudBar(fill, bottomText));
    }
}
