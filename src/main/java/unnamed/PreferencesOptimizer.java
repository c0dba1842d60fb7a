package unnamed;

/**
 * Prepares what the preferences window is slow to build, during the splash: the list of the
 * system's font families that its font choosers show.
 */
public final class PreferencesOptimizer {

    private PreferencesOptimizer() {
    }

    public static void optimize() {
        FontComboBox.getFamilies();
    }
}
