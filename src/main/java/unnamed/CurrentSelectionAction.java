/*
 * Menu action bound to the menu shortcut plus 2 that scrolls the document panel so the current
 * selection comes into view. It changes no document data and pushes nothing to undo history.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CurrentSelectionAction extends MenuAction {
    public CurrentSelectionAction(EditorApp editor) {
        super(editor, "Current Selection");
    }

    @Override
    public final void perform() {
        this.mainWindow.getWindows().getDocumentPanel().scrollToSelection();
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_2, MENU_SHORTCUT_MASK);
    }
}
