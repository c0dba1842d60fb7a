package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The user's own element colours, indexed by atomic number minus one, used when atoms are coloured
 * by the custom set. They are kept in the custom colour set file, one hexadecimal RGB value a line
 * in order of atomic number; without that file they start as each element's first preset colour.
 */
public final class ColorScheme {
    public static final Color[] colors = new Color[Element3.values().length];

    private ColorScheme() {
    }

    /** Loads the saved set, or the first preset colours for elements it lacks. */
    public static void apply() {
        for (Element3 element : Element3.values()) {
            ColourEntry preset = element.getColourEntryQuad().getFirst();
            colors[element.getAtomicNumber() - 1] = preset == null || preset.getColor() == null ? Color.BLACK : preset.getColor();
        }
        if (AppPaths.customColorSetFile == null || !Files.exists(AppPaths.customColorSetFile)) {
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(AppPaths.customColorSetFile)) {
            String line;
            for (int i = 0; i < colors.length && (line = reader.readLine()) != null; i++) {
                colors[i] = new Color(Integer.parseInt(line.trim(), 16));
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** Saves the set after it was edited. */
    public static void update() {
        try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.customColorSetFile)) {
            for (Color color : colors) {
                writer.write(String.format("%06X", (color == null ? Color.BLACK : color).getRGB() & 0xFFFFFF));
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
