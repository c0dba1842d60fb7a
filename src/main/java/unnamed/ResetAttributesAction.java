/*
 * Collects the text attributes of the selected atoms whose isEnabled is false and resets them
 * through one ResetPositionsCommand, pushed as a single undo entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ResetAttributesAction extends MenuAction {
	public ResetAttributesAction(EditorApp mainWindow) {
		super(mainWindow, "Reset Attributes");
	}

	@Override
	public final void perform() {
		if (this.mainWindow.getUndoManager().hasSelection()) {
			ArrayList<TextAttribute> resets = new ArrayList<>();
			// The raw iterators are cast element by element: atoms to DrawableAtom and their
			// attributes to TextAttribute.
			Iterator it = this.mainWindow.getUndoManager().getSelectedAtoms().iterator();
			while (it.hasNext()) {
				DrawableAtom iterPart = (DrawableAtom) it.next();
				Iterator it2 = iterPart.getTextAttributes().iterator();
				while (it2.hasNext()) {
					TextAttribute attr = (TextAttribute) it2.next();
					// Only attributes with isEnabled false are reset; enabled ones are left alone.
					if (!attr.isEnabled()) {
						resets.add(attr);
					}
				}
			}
			// No command or undo entry is created when no attribute qualifies, for example when
			// the selection holds bonds only.
			if (!resets.isEmpty()) {
				final ResetPositionsCommand action = new ResetPositionsCommand(this.mainWindow, resets);
				action.apply();
				this.mainWindow.getUndoRedoController().pushState(action, true);
				this.mainWindow.markChanged();
				this.mainWindow.onUpdate();

			}
		}
	}

	@Override
	public final void customizeItem(JMenuItem item) {
	}

	@Override
	public final void customizeItem(JMenuItem item, int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
