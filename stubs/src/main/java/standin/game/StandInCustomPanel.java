/* Stand-in game custom panel: a UI panel of a given size, run by its plugin. Nothing is drawn. */
package standin.game;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;

public class StandInCustomPanel implements CustomPanelAPI {
    public final float width, height;
    public final CustomUIPanelPlugin plugin;

    public StandInCustomPanel(float width, float height, CustomUIPanelPlugin plugin) {
        this.width = width;
        this.height = height;
        this.plugin = plugin;
    }
}
