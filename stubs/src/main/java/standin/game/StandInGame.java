/*
 * Stand-in game: what the game holds while it runs (its settings, the sector, the factory, the
 * combat engine of the battle being fought), so the API's Global can hand them to the mod. Not a
 * rebuilt game: it keeps what the mod's code reaches.
 */
package standin.game;

import java.io.File;

public class StandInGame {
    public static StandInSettings settings;
    public static StandInSector sector;
    public static StandInFactory factory = new StandInFactory();
    /** UI sounds the mod asked for, in order. */
    public static final java.util.List<String> uiSounds = new java.util.ArrayList<>();
    public static StandInCombatEngine combatEngine;
    public static final StandInSoundPlayer soundPlayer = new StandInSoundPlayer();

    /** Loads the settings from the mod folder and the base mod stand-in's folder. */
    public static void load(File modDir, File baseModDir) {
        settings = new StandInSettings(modDir, baseModDir);
        settings.loadHullMods();
        sector = null;
        combatEngine = null;
    }
}
