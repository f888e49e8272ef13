/* Stand-in for the base mod ApproLight's SpriteUtils: only the members this mod calls. */
package data.scripts.utils.AL.visual;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

public class SpriteUtils {
    /** The effect sprite of that id, from the "fx" sprite category. */
    public static SpriteAPI getFxSprite(String id) {
        return Global.getSettings().getSprite("fx", id);
    }
    /** The trail sprite of the "zappy2" look, from the "fx" sprite category. */
    public static SpriteAPI getZappy2TrailSprite() {
        return getFxSprite("zappy2_trail");
    }
}
