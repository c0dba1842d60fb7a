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
		spectrumSource.getDocument().getBonds().removeAll(bonds);
		spectrumSource.getDocument().getAtoms().remove(atom);
	}

	@Override
	public final void restore() {
		((ArrayList) spectrumSource.getDocument().getAtoms()).add(atom);
		for (final Object bond : bonds) {
			((Bond2) bond).getAtom1().getBonds().add(bond);
			((Bond2) bond).getAtom2().getBonds().add(bond);
		}
		spectrumSource.getDocument().getBonds().addAll(bonds);
	}

	@Override
	public final String describe() {
		return "Expanded label";
	}
}
