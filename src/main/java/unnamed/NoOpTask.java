package unnamed;

/**
 * Preferences panel whose save and load do nothing.
 */
final class NoOpTask extends PreferencesPanel {

    private SearchWidget owner;

    public NoOpTask(SearchWidget parent) {
        owner = parent;
    }

    @Override
    public final void saveSettings() {
    }

    @Override
    public final void loadSettings() {
    }
}
