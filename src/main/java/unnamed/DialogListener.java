package unnamed;

/**
 * Panel for export settings. Its load and save are empty, so it writes nothing back to
 * preferences.
 */
public final class DialogListener extends PreferencesPanel {

    private OutputSettingsDialog owner;

    public DialogListener(OutputSettingsDialog owner) {
        this.owner = owner;

    }

    @Override
    public final void loadSettings() {
    }

    @Override
    public final void saveSettings() {
    }
}
