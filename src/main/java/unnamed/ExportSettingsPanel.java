/*
 * Panel holding the export dialog's setting rows; it keeps its dialog, and its load and save hooks
 * do nothing.
 */
package unnamed;

public final class ExportSettingsPanel extends PreferencesPanel {

    private OutputSettingsDialog owner;

    public ExportSettingsPanel(OutputSettingsDialog owner) {
        this.owner = owner;

    }

    @Override
    public final void loadSettings() {
    }

    @Override
    public final void saveSettings() {
    }
}
