/* Stand-in for the game's API type Global: hands out what the stand-in game holds. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import standin.game.StandInGame;

public class Global {
    public static SectorAPI getSector() {
        return StandInGame.sector;
    }
    public static FactoryAPI getFactory() {
        return StandInGame.factory;
    }
    public static SettingsAPI getSettings() {
        return StandInGame.settings;
    }
    public static SoundPlayerAPI getSoundPlayer() {
        return StandInGame.soundPlayer;
    }
    public static CombatEngineAPI getCombatEngine() {
        return StandInGame.combatEngine;
    }
}
