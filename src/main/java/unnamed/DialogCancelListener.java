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
     * Cancel only calls saveDefaults; it does not dispose the dialog.
     */
    public final void actionPerformed(ActionEvent e)
    {
    	dialog.saveDefaults();
    }

    private SettingsDialog dialog;
}
