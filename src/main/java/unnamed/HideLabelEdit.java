package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of a label atom, with its bonds, from the document, as when the label is
 * expanded into the structure it stands for; undo puts the atom and its bonds back.
 */
public final class HideLabelEdit extends Perspective {

	private final Atom3 atom;
	private final ArrayList bonds;

	public HideLabelEdit(final EditorApp app, final Atom3 atom) {
		super(app);
		this.atom = atom;
		this.bonds = new ArrayList(atom.getBonds());
	}

	@Override
	public final void apply() {
		for (final Object bond : bonds) {
			((Bond2) bond).unregisterFromAtoms();
		}
		app.getDocument().getBonds().removeAll(bonds);
		app.getDocument().getAtoms().remove(atom);
		// The label leaves its molecule too, and a molecule left empty leaves the document.
		final Molecule3 molecule = atom.getModel();
		molecule.getAtoms().remove(atom);
		molecule.getBonds().removeAll(bonds);
		if (molecule.getAtoms().isEmpty()) {
			app.getDocument().getMolecules().remove(molecule);
		}
	}

	/**
	 * The label goes back into the molecule of its first neighbour (which undoing the reconnections
	 * may have split off anew), and the molecules of its other neighbours join that one.
	 */
	@Override
	public final void restore() {
		app.getDocument().getAtoms().add(atom);
		final Molecule3 molecule = bonds.isEmpty() ? atom.getModel() : ((Bond2) bonds.get(0)).getOtherAtom(atom).getModel();
		molecule.getAtoms().add(atom);
		molecule.ownAtoms();
		for (final Object bond : bonds) {
			((Bond2) bond).registerWithAtoms();
			final Molecule3 other = ((Bond2) bond).getOtherAtom(atom).getModel();
			if (other != molecule) {
				molecule.getAtoms().addAll(other.getAtoms());
				molecule.ownAtoms();
				molecule.getBonds().addAll(other.getBonds());
				app.getDocument().getMolecules().remove(other);
			}
		}
		molecule.getBonds().addAll(bonds);
		app.getDocument().getBonds().addAll(bonds);
		if (!app.getDocument().getMolecules().contains(molecule)) {
			app.getDocument().getMolecules().add(molecule);
		}
		// Only a selected label is expanded, so it comes back selected, with its bonds.
		final ArrayList selected = new ArrayList(app.getUndoManager().getSelectedAtoms());
		selected.add(atom);
		app.getUndoManager().setSelection(selected, app.getUndoManager().getSelectedObjects());
	}

	@Override
	public final String describe() {
		return "Expanded label";
	}
}
