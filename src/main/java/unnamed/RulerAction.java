/*
 * A menu action named Rulers that toggles the document view's rulers, with menu shortcut plus
 * Shift plus R as its default key, no icon and no menu item changes.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Shows or hides the rulers beside the page.
 */
public final class RulerAction extends MenuAction {

	public RulerAction(final EditorApp app) {
		super(app, "Rulers");
	}

	@Override
	public final void perform() {
		// Both rulers of the document view are shown or hidden together.
		final boolean visible = !mainWindow.getWindows().getDocumentView().getNorthRuler().isVisible();
		// The north ruler's state decides for both, so if the two differ the west ruler is brought
		// in line.
		mainWindow.getWindows().getDocumentView().getNorthRuler().setVisible(visible);
		mainWindow.getWindows().getDocumentView().getWestRuler().setVisible(visible);
		// Revalidation lays the view out again to match the shown or hidden rulers.
		mainWindow.getWindows().getDocumentView().revalidate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_R, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
