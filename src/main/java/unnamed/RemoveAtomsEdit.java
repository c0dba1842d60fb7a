package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of atoms, bonds and shapes from the document. The caller takes them out; undo
 * puts them back and redo takes them out again.
 */
public final class RemoveAtomsEdit extends Perspective {

	private final ArrayList atoms;
	private final ArrayList bonds;
	private final ArrayList shapes;

	public RemoveAtomsEdit(final EditorApp app, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes) {
		super(app);
		// A null list stands for nothing of that kind.
		this.atoms = atoms == null ? new ArrayList() : atoms;
		this.bonds = bonds == null ? new ArrayList() : bonds;
		this.shapes = shapes == null ? new ArrayList() : shapes;
	}

	@Override
	public final void apply() {
		// Each bond also leaves the bond sets of its atoms, so atoms that stay lose it.
		for (final Object bond : bonds) {
			((Bond2) bond).unregisterFromAtoms();
		}
		spectrumSource.getDocument().getAtoms().removeAll(atoms);
		spectrumSource.getDocument().getBonds().removeAll(bonds);
		spectrumSource.getDocument().getDrawables().removeAll(shapes);
	}

	@Override
	public final void restore() {
		for (final Object bond : bonds) {
			((Bond2) bond).getAtom1().getBonds().add(bond);
			((Bond2) bond).getAtom2().getBonds().add(bond);
		}
		spectrumSource.getDocument().getAtoms().addAll(atoms);
		spectrumSource.getDocument().getBonds().addAll(bonds);
		spectrumSource.getDocument().getDrawables().addAll(shapes);
	}

	@Override
	public final String describe() {
		return "Removed " + summarize(atoms, bonds, shapes, null, null);
	}
}
