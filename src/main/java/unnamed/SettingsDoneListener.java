package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsDoneListener
    implements ActionListener
{

    SettingsDoneListener(SettingsDialog settingsDialog)
    {
        dialog = settingsDialog;
    }

    /**
     * Done takes the same path as closing the window.
     */
    public final void actionPerformed(ActionEvent e)
    {
    	dialog.applyAndClose();
    }

    private SettingsDialog dialog;
}
