/*
 * Stand-in game CSV reading: the rows of a CSV file of a mod or of the game's own data, header first,
 * its fields split at commas outside double quotes ("" is a quote); blank lines are skipped and a
 * missing file fails.
 */
package standin.game;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandInCsv {
    public static List<String[]> read(File file) {
        return parse(StandInSettings.readText(file));
    }

    /** A file of the game's own data, which the stand-in game carries as a resource. */
    public static List<String[]> readGameData(String path) {
        try (InputStream in = StandInCsv.class.getResourceAsStream("/" + path)) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Cannot load " + path, e);
        }
    }

    private static List<String[]> parse(String text) {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') field.append(text.charAt(++i));
                else if (c == '"') quoted = false;
                else field.append(c);
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
            } else if (c == '\n') {
                row.add(field.toString().strip());
                field.setLength(0);
                if (row.size() > 1 || !row.get(0).isEmpty()) rows.add(row.toArray(new String[0]));
                row = new ArrayList<>();
            } else {
                field.append(c);
            }
        }
        return rows;
    }
}
