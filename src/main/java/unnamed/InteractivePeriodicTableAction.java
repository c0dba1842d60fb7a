/*
 * Menu action that opens a PeriodicTableFrame over the application's main frame. Its default
 * shortcut is T with the platform menu modifier; it has no icon and leaves its menu items
 * unchanged.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class InteractivePeriodicTableAction
    extends MenuAction
{
    // Constructors

    public InteractivePeriodicTableAction(final AppLifecycle host) {
        super(host, "Interactive Periodic Table");
    }

    
    // Public Methods

    @Override
    public final void perform() {
        // A new frame is created on every call; nothing here reuses an earlier one.
        new PeriodicTableFrame(getHost().getContext().getFrame());
    }

    
    @Override
    public final void customizeItem(final JMenuItem menuItem) {}

    
    @Override
    public final void customizeItem(final JMenuItem menuItem, final int index) {}

    
    // Properties

    @Override
    public final String getIconName() {
        return null;
    }

    
    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_T, MENU_SHORTCUT_MASK);
    }

    
}
