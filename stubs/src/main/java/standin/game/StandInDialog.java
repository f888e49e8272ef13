/*
 * Stand-in game interaction dialog: its target and its options, each enabled or not. Rule commands
 * run in it are found as the game finds them, by simple name in the rule command package.
 */
package standin.game;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInDialog implements InteractionDialogAPI, OptionPanelAPI {
    public final SectorEntityToken target;
    public final Map<String, Boolean> optionsEnabled = new HashMap<>();

    public StandInDialog(SectorEntityToken target) {
        this.target = target;
    }

    @Override
    public SectorEntityToken getInteractionTarget() {
        return target;
    }

    @Override
    public OptionPanelAPI getOptionPanel() {
        return this;
    }

    @Override
    public void setEnabled(String optionData, boolean enabled) {
        optionsEnabled.put(optionData, enabled);
    }

    /** Runs a rule's command, as a rule's script line names it. */
    public boolean runCommand(String ruleId, String command) {
        BaseCommandPlugin plugin = (BaseCommandPlugin) StandInShipSystem.create("com.fs.starfarer.api.impl.campaign.rulecmd." + command);
        Map<String, MemoryAPI> memoryMap = new HashMap<>();
        return plugin.execute(ruleId, this, List.of(), memoryMap);
    }
}
