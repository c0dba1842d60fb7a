/*
 * Listener for the copy button in the IUPAC name dialog. It keeps the HTML name and the owning
 * action. On click it copies the name to the clipboard through the owner's editor window, or shows
 * the trial restriction warning when SaveTarget does not report the full version.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyIupacNameListener implements ActionListener {
    private String iupacName;
    /**
     * The owner supplies the editor window used for both the dialog parent and the clipboard call.
     */
    private StructureToIupacNameAction owner;

    CopyIupacNameListener(StructureToIupacNameAction structureToIupacNameAction, String str) {
        this.owner = structureToIupacNameAction;
        this.iupacName = str;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        EditorApp actionMediator = this.owner.mainWindow;
        // The check runs at click time, so in the limited version nothing reaches the clipboard.
        if (!SaveTarget.isFullVersion()) {
            MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), this.owner.mainWindow.getWindows().getFrame(), null);
            dialog.initialize();
            return;
        }
        // The clipboard gets three renderings of the one HTML name: plain text, the HTML itself and
        // rich text.
        ClipboardManager.getInstance().copyText(this.owner.mainWindow, ChemFormatter.toPlainText(this.iupacName), this.iupacName, ChemFormatter.toRichText(this.iupacName));
    }
}
