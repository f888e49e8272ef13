/* Stand-in for GraphicsLib's ShaderLib: a renderer's part; it only notes that it was started. */
package org.dark.shaders.util;

import java.util.List;
import standin.game.StandInCsv;
import standin.game.StandInGame;

public class ShaderLib {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }

    /** The rows of a CSV file of the mod folder, header first; a missing file fails the load. */
    public static List<String[]> readCSV(String path) {
        return StandInCsv.read(StandInGame.settings.modFile(path));
    }
}
