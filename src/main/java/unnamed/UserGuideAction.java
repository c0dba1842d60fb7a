/*
 * Menu action that opens the PDF user guide from the installation's docs folder. Its default
 * shortcut is the menu-shortcut mask plus slash.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.nio.file.Paths;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class UserGuideAction extends MenuAction {

    public UserGuideAction(final AppLifecycle mainWindow) {
        super(mainWindow, "User Guide");
    }

    @Override
    public final void perform() {
        // installDir is joined by plain string concatenation, so it must end with a path separator
        // for the path to point inside the installation folder.
        BrowserLauncher.openFile(Paths.get(Environment.installDir + "docs/UserGuide.pdf"));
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, MENU_SHORTCUT_MASK);
    }
}
