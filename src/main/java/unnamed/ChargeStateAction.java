/*
 * Asks for a new formal charge for the atom that is the active object of the 3D selection, sets it
 * and redraws the scene.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Context menu item of the 3D window: sets the formal charge of the atom under the pointer.
 */
public final class ChargeStateAction extends MenuAction {

	public ChargeStateAction(final Project app) {
		super(app, "Charge...");
	}

	@Override
	public final void perform() {
		final Renderable target = sessionHost.getObjects().getSelection().getActiveObject();
		if (!(target instanceof Atom3)) {
			return;
		}
		final Atom3 atom = (Atom3) target;
		// The dialog starts with the current charge filled in; Cancel returns null and changes
		// nothing.
		final String value = JOptionPane.showInputDialog(sessionHost.getContext().getFrame(), "Charge of " + atom.getSymbol() + ":", atom.getFormalCharge());
		if (value != null) {
			try {
				atom.setFormalCharge(Float.parseFloat(value.trim()));
			} catch (final NumberFormatException e) {
				// Text that does not parse as a float is dropped without a message, and no refresh
				// follows.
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
