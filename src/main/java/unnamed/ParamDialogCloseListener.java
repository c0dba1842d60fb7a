/*
 * Closes the input parameters dialog and then redraws the tool's multiplet from the spin rows
 * edited there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParamDialogCloseListener implements ActionListener
{
    private InputParametersDialogListener host;
    private ModalDialog dialog;

    ParamDialogCloseListener(InputParametersDialogListener host, ModalDialog dialog)
    {
        this.host = host;
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.dialog.dispose();
        this.host.tool.updateMultiplet();
    }
}
