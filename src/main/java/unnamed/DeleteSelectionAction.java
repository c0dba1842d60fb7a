package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Deletes the selected atoms and bonds of the 3D scene from their structures, with every bond to
 * a deleted atom, and clears the selection.
 */
public final class DeleteSelectionAction extends MenuAction {

	public DeleteSelectionAction(final Project app) {
		super(app, "Delete");
	}

	@Override
	public final void perform() {
		final SelectionManager selection = this.sessionHost.getSelectionManager();
		if (!selection.hasSelection()) {
			return;
		}
		final ArrayList atoms = new ArrayList(selection.getSelectedAtoms());
		final ArrayList bonds = new ArrayList(selection.getSelectedBonds());
		final ArrayList structures = new ArrayList(selection.getSelectedStructures());
		for (final Object o : bonds) {
			final Atom owner = ((Bond) o).getAtom12();
			if (owner != null && !structures.contains(owner.getOwner())) {
				structures.add(owner.getOwner());
			}
		}
		selection.saveAndClearSelection();
		for (final Object o : structures) {
			final Molecule3 structure = (Molecule3) o;
			structure.getAtoms().removeAll(atoms);
			for (final Iterator it = structure.getBonds().iterator(); it.hasNext();) {
				final Bond bond = (Bond) it.next();
				if (bonds.contains(bond) || atoms.contains(bond.getAtom12()) || atoms.contains(bond.getAtom22())) {
					it.remove();
				}
			}
		}
		this.sessionHost.markChanged();
		this.sessionHost.refresh();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
	}
}
