/* Stand-in game sound player: playing is the sound system's, so the sounds (with their pitch) and loops asked for are only kept, in order. */
package standin.game;

import com.fs.starfarer.api.SoundPlayerAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class StandInSoundPlayer implements SoundPlayerAPI {
    public final List<Sound> sounds = new ArrayList<>();
    public final List<String> loops = new ArrayList<>();

    public record Sound(String id, float pitch) {
    }

    @Override
    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) {
        sounds.add(new Sound(id, pitch));
    }

    /** A loop plays while it is asked for each frame: each frame's ask is kept. */
    @Override
    public void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel, float fadeIn, float fadeOut) {
        loops.add(id);
    }

    @Override
    public void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel) {
        loops.add(id);
    }
}
