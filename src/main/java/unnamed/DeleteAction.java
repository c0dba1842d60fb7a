/*
 * Menu action whose perform hands straight to the host's performFirstOperation.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DeleteAction extends MenuAction {
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// The two masks are added, which combines them as long as they share no bit, giving menu
		// shortcut plus Shift plus Backspace.
		return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		this.toolHost.performFirstOperation();
	}
	
}
