package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkListener
    implements ActionListener
{

    DialogOkListener(SettingsDialog settingsDialog, Project project)
    {
        dialog = settingsDialog;
        callback = project;
    }

    /**
     * Saves the panel first so that the refresh sees the new values, then closes the dialog.
     */
    public final void actionPerformed(ActionEvent actionevent)
    {
    	dialog.panel.saveSettings();
        callback.refresh();
        dialog.dispose();
    }

    private SettingsDialog dialog;
    private Project callback;
}
