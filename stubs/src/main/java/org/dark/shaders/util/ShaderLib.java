/* Stand-in for GraphicsLib's ShaderLib: a renderer's part; it only notes that it was started. */
package org.dark.shaders.util;

public class ShaderLib {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }

    /** The rows of a CSV file of the mod folder, header first; a missing file fails the load. */
    public static java.util.List<String[]> readCSV(String path) {
        java.io.File file = standin.game.StandInGame.settings.modFile(path);
        try {
            java.util.List<String[]> rows = new java.util.ArrayList<>();
            for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
                if (!line.isBlank()) rows.add(line.split(",", -1));
            }
            return rows;
        } catch (java.io.IOException e) {
            throw new RuntimeException("Cannot load " + path, e);
        }
    }
}
