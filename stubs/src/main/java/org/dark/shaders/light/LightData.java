/* Stand-in for GraphicsLib's LightData: reads the light data CSV it is given and keeps its rows (nothing is lit). */
package org.dark.shaders.light;

import java.util.ArrayList;
import java.util.List;
import standin.game.StandInCsv;
import standin.game.StandInGame;

public class LightData {
    public static final List<String[]> rows = new ArrayList<>();

    public static void readLightDataCSV(String path) {
        rows.addAll(StandInCsv.read(StandInGame.settings.modFile(path)));
    }
}
