/*
 * Menu action with no behaviour of its own, meant to act as a group. Once children are added
 * through addChild, createMenuItem builds a submenu labelled with the given text instead of a
 * clickable item.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SubmenuAction extends MenuAction {

    public SubmenuAction(final EditorApp window, final String label) {
        super(window, label);
    }

    @Override
    public final void perform() {
    }

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void customizeItem(final JMenuItem item, final int index) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
