/*
 * Inverts the selection by passing the scene's atoms, bonds and surfaces to the selection
 * manager's toggleAll, then refreshing the view; its default shortcut is the menu shortcut key
 * with Shift and I.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Selects what is not selected and deselects what is.
 */
public final class InvertSelectionAction extends SelectionActions.SceneItem {

	public InvertSelectionAction(final Project app) {
		super(app, "Invert Selection");
	}

	@Override
	public final void perform() {
		final Molecule scene = this.sessionHost.getObjects();
		this.sessionHost.getSelectionManager().toggleAll(scene.getAtoms(), scene.getBonds(), scene.getSurfaces());
		// Runs after the toggle so the display shows the changed selection.
		this.sessionHost.refresh();
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_I, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}
}
