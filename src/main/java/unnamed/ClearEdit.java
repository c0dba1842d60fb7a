package unnamed;

import java.util.ArrayList;

/**
 * Undoable emptying of the whole document: its molecules, atoms, bonds and shapes.
 */
public final class ClearEdit extends Perspective {

	private final ArrayList molecules;
	private final ArrayList atoms;
	private final ArrayList bonds;
	private final ArrayList shapes;

	public ClearEdit(final EditorApp app) {
		super(app);
		// Copies, so that restore puts back what the document held when the edit was made.
		molecules = new ArrayList(app.getDocument().getMolecules());
		atoms = new ArrayList(app.getDocument().getAtoms());
		bonds = new ArrayList(app.getDocument().getBonds());
		shapes = new ArrayList(app.getDocument().getDrawables());
	}

	@Override
	public final void apply() {
		spectrumSource.getDocument().getMolecules().clear();
		spectrumSource.getDocument().getAtoms().clear();
		spectrumSource.getDocument().getBonds().clear();
		spectrumSource.getDocument().getDrawables().clear();
	}

	@Override
	public final void restore() {
		spectrumSource.getDocument().getMolecules().addAll(molecules);
		spectrumSource.getDocument().getAtoms().addAll(atoms);
		spectrumSource.getDocument().getBonds().addAll(bonds);
		spectrumSource.getDocument().getDrawables().addAll(shapes);
	}

	@Override
	public final String describe() {
		return "Cleared " + summarize(atoms, bonds, shapes, molecules, null);
	}
}
