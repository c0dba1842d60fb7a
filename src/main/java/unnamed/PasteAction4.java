/*
 * The Paste menu action. perform asks ClipboardManager what the host can paste and runs option 0
 * when there are any options. With modelType 0, customizeItem runs the same check and enables or
 * disables both the menu item and the widget tray's paste button.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteAction4 extends MenuAction {

    /* --------------------- Public framework constructors -------------------- */

    public PasteAction4(final AppLifecycle app){
        super(app, "Paste");
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void perform(){
        final ClipboardPaste pasted = ClipboardManager.getInstance().getContents(getHost());
        // When there are no options, perform does nothing.
        if(pasted.hasOptions()){
            pasted.performOption(0);
        }
    }
    @Override
    public final void customizeItem(final JMenuItem item){
    }
    @Override
    public final void customizeItem(final JMenuItem item, final int modelType){
        if(modelType == 0){
            // The menu item and the tray button take the same flag, so the two stay in step.
            final boolean canPaste = ClipboardManager.getInstance().getContents(getHost()).hasOptions();
            item.setEnabled(canPaste);
            getHost().getWidgetTray().getPasteButton().setEnabled(canPaste);
        }
    }

    @Override
    public final String getIconName(){return null;}
    @Override
    public final KeyStroke getDefaultKeyStroke(){
        // The key stroke is V with the platform's menu shortcut modifier.
        return KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK);
    }

}
