/*
 * Menu action that opens the system browser at a support URL that StructureEditor builds from the
 * host. Its default shortcut is the menu-shortcut mask plus Alt plus slash.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ContactSupportAction extends MenuAction {

    public ContactSupportAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Contact Customer Service");
    }

    @Override
    public final void perform() {
        BrowserLauncher.openUrl(StructureEditor.getSystemInfoUrl(getHost()));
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
        // The two masks are added rather than OR-ed. The result is the same because the
        // menu-shortcut mask and ALT_DOWN_MASK are distinct single bits.
        return KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, MENU_SHORTCUT_MASK + KeyEvent.ALT_DOWN_MASK);
    }
}
