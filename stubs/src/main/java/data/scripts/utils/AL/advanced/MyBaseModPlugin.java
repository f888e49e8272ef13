/*
 * Stand-in for the base mod ApproLight's MyBaseModPlugin: the game's mod plugin lifecycle, with
 * helpers that add a sector script once and register a campaign plugin once.
 */
package data.scripts.utils.AL.advanced;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import standin.game.StandInSector;

public class MyBaseModPlugin {
    public void onApplicationLoad() {
    }
    public void onNewGame() {
    }
    public void onGameLoad(boolean newGame) {
    }
    public void onNewGameAfterProcGen() {
    }
    /** Null leaves the choice of autofire AI to the game. */
    public PluginPick<AutofireAIPlugin> pickWeaponAutofireAI(WeaponAPI weapon) {
        return null;
    }
    /** Adds a new script of that class only when the sector has none of it yet. */
    protected void addEveryFrameScriptIfNeeded(Class<? extends EveryFrameScript> scriptClass, boolean isTransient) {
        StandInSector sector = (StandInSector) Global.getSector();
        for (EveryFrameScript script : sector.scripts) {
            if (scriptClass.isInstance(script)) return;
        }
        try {
            sector.scripts.add(scriptClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
    /** Registers the plugin unless one with the same id is registered already. */
    protected void registerCampaignPlugin(CampaignPlugin plugin) {
        ((StandInSector) Global.getSector()).campaignPlugins.putIfAbsent(plugin.getId(), plugin);
    }
}
