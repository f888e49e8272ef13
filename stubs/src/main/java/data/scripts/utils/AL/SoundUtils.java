/* Stand-in for the base mod ApproLight's SoundUtils: UI sounds are kept by the stand-in game, not played; other sounds go to the game's sound player. */
package data.scripts.utils.AL;

import com.fs.starfarer.api.Global;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.game.StandInGame;

public class SoundUtils {
    /** The sound, once, at the point. */
    public static void playSoundOnce(String soundId, Vector2f loc) {
        Global.getSoundPlayer().playSound(soundId, 1f, 1f, loc, MyMath.ZERO);
    }
    /** The sound, once, at the point, its pitch wiggled by up to a tenth either way. */
    public static void playSoundOnceWithWiggle(String soundId, Vector2f loc) {
        Global.getSoundPlayer().playSound(soundId, MathUtils.getRandomNumberInRange(0.9f, 1.1f), 1f, loc, MyMath.ZERO);
    }
    public static void playUIWarningSound() {
        StandInGame.uiSounds.add("ui_warning");
    }
}
