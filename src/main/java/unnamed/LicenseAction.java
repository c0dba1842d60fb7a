/*
 * Menu action that reads the bundled license text from the classpath and shows it in a message
 * dialog over the host frame.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class LicenseAction extends MenuAction {

    public LicenseAction(final AppLifecycle mainWindow) {
        super(mainWindow, "View User License");
    }

    @Override
    public final void perform() {
        // This fallback text is shown when reading throws an IOException, so a dialog still
        // appears after a read failure.
        String content = "Failed to load license file.";
        try {
            content = FileUtil.readAll(getClass().getResourceAsStream("/materials/legal/license.txt"));
        } catch (final IOException ex) {
            ex.printStackTrace();
        }
        SwingUtil.showMessageDialog("Examplico Software License Agreement", content, getHost().getContext().getFrame(), true);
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
