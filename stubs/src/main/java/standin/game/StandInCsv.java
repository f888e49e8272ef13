/* Stand-in game CSV reading: the rows of a CSV file, header first, split on commas; a missing file fails. */
package standin.game;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StandInCsv {
    public static List<String[]> read(File file) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank()) rows.add(line.split(",", -1));
            }
            return rows;
        } catch (IOException e) {
            throw new RuntimeException("Cannot load " + file, e);
        }
    }
}
