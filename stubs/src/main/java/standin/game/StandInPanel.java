/* Stand-in game custom panel: its plugin and its position and size (nothing is drawn). */
package standin.game;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.PositionAPI;

public class StandInPanel implements CustomPanelAPI, PositionAPI {
    public final CustomUIPanelPlugin plugin;
    public float x, y, width, height;

    public StandInPanel(CustomUIPanelPlugin plugin, float width, float height) {
        this.plugin = plugin;
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }
}
