/*
 * Menu action whose perform constructs a ReferencesDialog owned by the host frame and keeps no
 * reference to it, so the dialog's constructor carries the whole effect. It sets no icon and no
 * default shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReferencesAction extends MenuAction {

    public ReferencesAction(final AppLifecycle mainWindow) {
        super(mainWindow, "References");
    }

    @Override
    public final void perform() {
        @SuppressWarnings("unused")
        final
        ReferencesDialog dialog = new ReferencesDialog(getHost().getContext().getFrame());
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
