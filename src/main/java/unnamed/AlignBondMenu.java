/*
 * Builds the "Align Bond" submenu with four RotateBondAction children for up, right, down and
 * left, in that menu order. The submenu itself is only a container: perform does nothing, and it
 * has no icon or shortcut.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class AlignBondMenu extends MenuAction {

	private final RotateBondAction rotateBondAction;

	public AlignBondMenu(final EditorApp app) {
		super(app, "Align Bond");
		// Only the Up child is kept in a field, and getRotateBondAction returns it; the other
		// three are reachable only through the menu.
		addChild(rotateBondAction = new RotateBondAction(app, KeyEvent.VK_UP));
		addChild(new RotateBondAction(app, KeyEvent.VK_RIGHT));
		addChild(new RotateBondAction(app, KeyEvent.VK_DOWN));
		addChild(new RotateBondAction(app, KeyEvent.VK_LEFT));
	}

	@Override
	public final void perform() {

	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	public final RotateBondAction getRotateBondAction() {
		return rotateBondAction;
	}
}
