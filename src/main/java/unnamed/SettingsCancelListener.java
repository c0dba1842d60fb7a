package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsCancelListener
    implements ActionListener
{

    SettingsCancelListener(SettingsDialog settingsDialog, Project project)
    {
        dialog = settingsDialog;
        callback = project;
    }

    /**
     * Restores the old values before the refresh, so the redraw shows them, then closes the dialog.
     */
    public final void actionPerformed(ActionEvent actionevent)
    {
    	dialog.settingsPanel.restore();
        callback.refresh();
        dialog.dispose();
    }

    private SettingsDialog dialog;
    private Project callback;
}
