/*
 * Menu action whose perform only constructs a SpectrumInfoDialog for the host and keeps no
 * reference to it, so everything the action does rests on that constructor. It sets no icon and no
 * default shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class QuickStartAction extends MenuAction {

    public QuickStartAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Quick Start Guide");
    }

    @Override
    public final void perform() {
        @SuppressWarnings("unused")
        SpectrumInfoDialog sid = new SpectrumInfoDialog(getHost());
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
