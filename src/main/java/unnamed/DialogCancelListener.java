package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelListener
    implements ActionListener
{

    DialogCancelListener(SettingsDialog settingsDialog)
    {
        dialog = settingsDialog;
    }

    /**
     * Done takes the same path as closing the window.
     */
    public final void actionPerformed(ActionEvent e)
    {
    	dialog.initialize();
    }

    private SettingsDialog dialog;
}
