/*
 * There are two ways to start new content. The menu action, bound to menu shortcut plus Shift plus
 * N, asks the host to show the add-sequence dialog. The toolbar button opens a document in the
 * window's view with a null name.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class NewDocumentAction extends MenuAction {
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_N, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		this.toolHost.showAddSequenceDialog();
	}
	
}

final class NewDocumentButton extends ToolbarButton {

	NewDocumentButton(EditorApp mediator) {
		super(mediator);

		// The icon is loaded in the constructor from the path getIconPath returns.
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/newPage_20";
	}

	/**
	 * Paints nothing; the button's look comes from the loaded icon.
	 */
	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getView().openDocument(null, false);
	}

	protected final String getToolTip() {
		return "New Document";
	}
}
