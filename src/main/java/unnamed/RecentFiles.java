/*
 * Keeps a list of up to ten file paths with the newest last, and stores it as one path per line
 * followed by a COMPLETE line.
 */
package unnamed;

import gui.twod.ChemDoodleLauncher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class RecentFiles {
    public static final ArrayList recentFiles = new ArrayList(15);

    public static void save() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recentFiles.size(); i++) {
            builder.append((String) recentFiles.get(i)).append("\n");
        }
        // load stops at this marker, so anything written after it is ignored.
        builder.append("COMPLETE");
        try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.recentFilesFile)) {
            writer.write(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        if (Files.exists(AppPaths.recentFilesFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.recentFilesFile)) {
                String line;
                for (; (line = reader.readLine()) != null; ) {
                    if (line.equals("COMPLETE")) {
                        break;
                    }
                    // Paths that no longer exist are dropped. The rest go through add, so they are
                    // normalized and capped like new entries.
                    if (Files.exists(Paths.get(line, new String[0]))) {
                        add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void add(String path) {
        // Nothing is recorded while oleMode is set.
        if (ChemDoodleLauncher.oleMode) {
            return;
        }
        // On Windows, forward slashes become backslashes before the duplicate check, so both
        // spellings count as one entry.
        if (Environment.isWindows)
            path = path.replaceAll("/", Matcher.quoteReplacement("\\"));
        // A path that is already listed is moved to the end as the newest.
        if (recentFiles.contains(path)) {
            recentFiles.remove(path);
        }
        // The oldest entries go first. With ten stored, index 0 is removed and the new path brings
        // the count back to ten.
        while (recentFiles.size() >= 10) {
            recentFiles.remove(0);
        }
        recentFiles.add(path);
    }
}
