/* Stand-in for the base mod ApproLight's SoundUtils: UI sounds are kept by the stand-in game, not played. */
package data.scripts.utils.AL;

import standin.game.StandInGame;

public class SoundUtils {
    public static void playUIWarningSound() {
        StandInGame.uiSounds.add("ui_warning");
    }
}
