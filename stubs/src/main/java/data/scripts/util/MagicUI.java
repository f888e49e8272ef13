/* Stand-in for MagicLib's MagicUI: only the members this mod calls. Drawing is the renderer's: nothing is kept. */
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;

import java.awt.Color;

public class MagicUI {
    public static void drawHUDStatusBar(ShipAPI ship, float fill, Color innerColor, Color borderColor, float secondFill, String bottomText, String rightText, boolean offset) {
    }
}
