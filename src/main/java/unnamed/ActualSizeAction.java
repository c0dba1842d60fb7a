/*
 * Menu action bound to the menu shortcut plus 1 that sets the view zoom to 100% by selecting that
 * entry in the view toolbar's zoom box.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ActualSizeAction extends MenuAction {
    public ActualSizeAction(EditorApp editor) {
        super(editor, "Actual Size");
    }

    @Override
    public final void perform() {
        // No undo state is pushed and the document is not marked changed, because only the view
        // setting changes here.
        this.mainWindow.getToolBarManager().getViewBar().getZoomBox().setSelectedItem("100%");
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_1, MENU_SHORTCUT_MASK);
    }
}
