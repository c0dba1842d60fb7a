/*
 * Handles the Default button of the search settings dialog by asking the settings panel it was
 * built with to restore its default values.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultSettingsAction implements ActionListener
{

    private NoOpTask settingsPanel;
    private SettingsAction owner;

    DefaultSettingsAction(SettingsAction owner, NoOpTask settingsPanel) {
        this.owner = owner;
        this.settingsPanel = settingsPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        settingsPanel.restoreDefaults();
    }


}
