/* Stand-in game custom panel: a UI panel run by its plugin. Nothing is drawn. */
package standin.game;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.ui.CustomPanelAPI;

public class StandInCustomPanel implements CustomPanelAPI {
    public final CustomUIPanelPlugin plugin;

    public StandInCustomPanel(CustomUIPanelPlugin plugin) {
        this.plugin = plugin;
    }
}
