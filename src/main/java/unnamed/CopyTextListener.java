/*
 * Copies the text held in a shared StringBuilder to the system clipboard when its action fires.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyTextListener implements ActionListener{

    private StringBuilder text;
                        
    private ReferencesDialog dialog;

    CopyTextListener(ReferencesDialog referencesDialog, StringBuilder stringBuilder) {
        this.dialog = referencesDialog;
        this.text = stringBuilder;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The builder is read at click time, so text appended after construction is included.
        StringSelection stringSelection = new StringSelection(text.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection also serves as its own clipboard owner, so no separate owner object is
        // needed.
        clipboard.setContents(stringSelection, stringSelection);
    }

}
