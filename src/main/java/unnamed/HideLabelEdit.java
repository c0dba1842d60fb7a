package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of a label atom, with its bonds, from the document, as when the label is
 * expanded into the structure it stands for; undo puts the atom and its bonds back.
 */
public final class HideLabelEdit extends Perspective {

	private final Atom3 atom;
	private final ArrayList<Bond2> bonds;

	public HideLabelEdit(final EditorApp app, final Atom3 atom) {
		super(app);
		this.atom = atom;
		this.bonds = new ArrayList<Bond2>(atom.getBonds());
	}

	@Override
	public final void apply() {
		for (final Bond2 bond : bonds) {
			bond.unregisterFromAtoms();
		}
		spectrumSource.getDocument().getBonds().removeAll(bonds);
		spectrumSource.getDocument().getAtoms().remove(atom);
	}

	@Override
	public final void restore() {
		spectrumSource.getDocument().getAtoms().add(atom);
		for (final Bond2 bond : bonds) {
			bond.getAtom1().getBonds().add(bond);
			bond.getAtom2().getBonds().add(bond);
		}
		spectrumSource.getDocument().getBonds().addAll(bonds);
	}

	@Override
	public final String describe() {
		return "Expanded label";
	}
}
