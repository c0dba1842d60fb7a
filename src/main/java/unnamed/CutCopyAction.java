/*
 * One menu action class serves both Cut and Copy, chosen by the constructor flag. The flag also
 * sets the label and the shortcut, which is the menu modifier plus X or C. Each run copies the
 * current page to the shared clipboard, hands off to the delete-selection action only for Cut, and
 * then redraws.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CutCopyAction extends MenuAction {
	private boolean useCut;

	public CutCopyAction(final Project app, final boolean useCut) {
		super(app, useCut ? "Cut" : "Copy");
		this.useCut = useCut;
	}

	@Override
	public final void perform() {
		ClipboardManager pm = ClipboardManager.getInstance();
		pm.copyPage(this.sessionHost);

		if (this.useCut) {
			// The selection is deleted from the scene once it is on the clipboard.
			new DeleteSelectionAction(this.sessionHost).perform();
		}
		this.sessionHost.refresh();
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(useCut ? KeyEvent.VK_X : KeyEvent.VK_C, MENU_SHORTCUT_MASK);
	}
}
