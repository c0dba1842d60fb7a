/*
 * A context-menu action that asks for a mass number in an input dialog and sets it on the selected
 * atom, then refreshes the view; it has no icon or default key stroke.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Context menu item of the 3D window: sets the mass number of the atom under the pointer (0 for
 * the natural isotope mix).
 */
public final class MassNumberMenuAction extends MenuAction {

	public MassNumberMenuAction(final Project app) {
		super(app, "Mass Number...");
	}

	@Override
	public final void perform() {
		// The active object of the selection must be an atom; anything else, null included, ends
		// the action silently.
		final Renderable target = sessionHost.getObjects().getSelection().getActiveObject();
		if (!(target instanceof Atom3)) {
			return;
		}
		final Atom3 atom = (Atom3) target;
		// The dialog starts with the atom's current isotope; a null result means it was cancelled.
		final String value = JOptionPane.showInputDialog(sessionHost.getContext().getFrame(), "Mass number of " + atom.getSymbol() + " (0 for natural):", atom.getIsotope());
		if (value != null) {
			try {
				// Input is trimmed but not range-checked, so a negative number is stored as typed.
				atom.setIsotope(Integer.parseInt(value.trim()));
			} catch (final NumberFormatException e) {
				// Text that is not an integer is dropped without a message, and the view is not
				// refreshed.
				return;
			}
			sessionHost.refresh();
		}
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
		return null;
	}
}
