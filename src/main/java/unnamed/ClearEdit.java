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
		app.getDocument().getMolecules().clear();
		app.getDocument().getAtoms().clear();
		app.getDocument().getBonds().clear();
		app.getDocument().getDrawables().clear();
	}

	@Override
	public final void restore() {
		app.getDocument().getMolecules().addAll(molecules);
		app.getDocument().getAtoms().addAll(atoms);
		app.getDocument().getBonds().addAll(bonds);
		app.getDocument().getDrawables().addAll(shapes);
	}

	@Override
	public final String describe() {
		return "Cleared " + summarize(atoms, bonds, shapes, molecules, null);
	}
}
