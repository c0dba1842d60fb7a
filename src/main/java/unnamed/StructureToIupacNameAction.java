/*
 * Names the first molecule in the document as an IUPAC string and shows it in an HTML dialog with
 * a copy button. It runs only when nothing is selected and at least one molecule exists. In the
 * limited version it shows a warning, and before naming is initialised it shows a please-wait
 * notice. Otherwise the name is produced, converted from markup to HTML and passed to
 * CopyIupacNameListener for copying.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class StructureToIupacNameAction extends MenuAction {
    public StructureToIupacNameAction(EditorApp editor) {
        super(editor, "Structure to IUPAC Name");
    }

    @Override
    public final void perform() {
        // With a selection or an empty document, the action does nothing.
        if (this.mainWindow.getUndoManager().hasNoSelection() && !this.mainWindow.getUndoManager().getMolecules().isEmpty()) {
            if (!SaveTarget.isFullVersion()) {
                MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), this.mainWindow.getWindows().getFrame(), null);
                dialog.initialize();
            } else if (IupacNamingOptions.initialized) {
                try {
                    // Only index 0 is named even when several molecules exist, and the cast
                    // requires it to be a Molecule3.
                    String oneLineIupac = new IupacNamingOptions().nameMolecule((Molecule3) this.mainWindow.getUndoManager().getMolecules().get(0));
                    String oneLineToHtml = IupacNamingOptions.markupToHtml(oneLineIupac);
                    JButton[] buttonArr = new JButton[1];
                    JButton jButton = new JButton("Copy to Clipboard");
                    // The listener receives the HTML form, the same text the dialog displays.
                    jButton.addActionListener(new CopyIupacNameListener(this, oneLineToHtml));
                    buttonArr[0] = jButton;
                    MessageDialog dialog2 = new MessageDialog(MessageType.ANSWER_HTML_AREA, new DialogMessage("IUPAC Name", "The IUPAC name for the selected molecule is:", oneLineToHtml), this.mainWindow.getWindows().getFrame(), buttonArr);
                    dialog2.initialize();
                } catch (NamingException e) {
                    e.printStackTrace();
                    MessageDialog dialog3 = new MessageDialog(MessageType.WARNING, new DialogMessage("IUPAC Naming Error", "ChemDoodle was unable to name the selected molecule. If you believe this to be an error, please send this structure to us."), this.mainWindow.getWindows().getFrame(), null);
                    dialog3.initialize();
                }
            } else {
                MessageDialog dialog4 = new MessageDialog(MessageType.WARNING, new DialogMessage("IUPAC Initializing", "Building IUPAC naming libraries, please wait a few minutes."), this.mainWindow.getWindows().getFrame(), null);
                dialog4.initialize();
            }
        }
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        // 512 is InputEvent.ALT_DOWN_MASK, so the binding is the menu shortcut plus Alt plus M.
        return KeyStroke.getKeyStroke(KeyEvent.VK_M, MENU_SHORTCUT_MASK + 512);
    }
}
