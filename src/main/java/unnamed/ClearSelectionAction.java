/*
 * A menu action, bound to the menu shortcut modifier plus E, that clears the selection as one
 * undoable step. It records selection state, empties the selection manager and the active object,
 * atom and bond, and pushes the record onto the undo history. It then clears highlights, marks the
 * session changed and redraws.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ClearSelectionAction extends MenuAction {

	public ClearSelectionAction(final Project app) {
		super(app, "Clear Selection");
	}
	@Override
	public final void perform() {
		// The state edit is created and applied before any clearing happens, and it is pushed to
		// the undo history only at the end of the method.
		SelectionStateEdit as = new SelectionStateEdit(this.sessionHost, true);
		as.apply();
		if (this.sessionHost.getSelectionManager().hasSelection())
			this.sessionHost.getSelectionManager().saveAndClearSelection();

		this.sessionHost.getObjects().getSelection().setActiveObject(null);
		this.sessionHost.getObjects().getSelection().setSelectedAtom(null);
		if (this.sessionHost.getObjects().getSelection().getActiveObject() != null)
			this.sessionHost.getObjects().getSelection().getActiveObject().setFocused(false);
		this.sessionHost.getObjects().getSelection().setSelectedBond(null);

		this.sessionHost.getUndoRedoController().pushState(as, true);
		this.sessionHost.getHighlights().clear();

		this.sessionHost.markChanged();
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
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_E, MENU_SHORTCUT_MASK);
		return ks;
	}
}
