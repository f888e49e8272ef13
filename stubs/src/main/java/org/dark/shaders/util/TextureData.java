/* Stand-in for GraphicsLib's TextureData: reads the texture data CSV it is given and keeps its rows (nothing is drawn). */
package org.dark.shaders.util;

import java.util.ArrayList;
import java.util.List;
import standin.game.StandInCsv;
import standin.game.StandInGame;

public class TextureData {
    public static final List<String[]> rows = new ArrayList<>();

    public static void readTextureDataCSV(String path) {
        rows.addAll(StandInCsv.read(StandInGame.settings.modFile(path)));
    }
}
