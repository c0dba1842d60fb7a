/*
 * Closes the multiplet settings dialog and then redraws the tool's multiplet, so settings changed
 * in the dialog take effect once it is dismissed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultipletDialogCloseListener implements ActionListener
{
    private MultipletSettingsDialogListener host;
    private ModalDialog dialog;

    MultipletDialogCloseListener(MultipletSettingsDialogListener host, ModalDialog dialog)
    {
        this.host = host;
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.dialog.dispose();
        this.host.multipletPanel.updateMultiplet();
    }
}
