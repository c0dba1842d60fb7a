/*
 * Hands the settings dialog's Reset press to the tool's resetControls and leaves the dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetMultipletListener implements ActionListener
{
    private MultipletSettingsDialogListener host;

    ResetMultipletListener(MultipletSettingsDialogListener host)
    {
        this.host = host;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.host.multipletPanel.resetControls();
    }
}
