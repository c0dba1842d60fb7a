/*
 * Placeholder child that MenuAction.createMenuItem turns into a menu separator when it is not the
 * last child. It is built with the no-argument constructor, so it has no host and an empty label,
 * and all of its overrides are empty.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SeparatorAction extends MenuAction {

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void perform() {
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
