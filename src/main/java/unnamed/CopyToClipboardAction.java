/*
 * Copy button listener. In the full version it copies the pad's input text, the file format of the
 * selected entry, and the atoms and bonds to the clipboard. Otherwise it shows a restriction
 * warning instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyToClipboardAction implements ActionListener {

    private LineNotationPad pad;
    private EditorApp app;

    CopyToClipboardAction(LineNotationPad pad, EditorApp app) {
        this.pad = pad;
        this.app = app;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // allow via full version only
        if (!SaveTarget.isFullVersion()) {
            MessageDialog dlg = new MessageDialog(MessageType.WARNING,
                    new TrialRestrictionDialog(),
                    app.getWindows().getFrame(), null);
            dlg.initialize();
        } else {
            // The cast holds because the pad's constructor fills the combo box only with
            // InputFormat values.
            ClipboardManager.getInstance().copyDocument(
                    app, pad.inputField.getText(), ((InputFormat)pad.formatBox.getSelectedItem()).getFileFormat(),
                    pad.atoms, pad.bonds
            );
        }
    }
}
