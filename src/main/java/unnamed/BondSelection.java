package unnamed;

import java.util.ArrayList;

/**
 * Undoable addition of bonds to the document, each joined to its two atoms and its structure
 * again. Reversed, it removes them as an atom's removal does, a structure that they split replaced
 * by its fragments.
 */
public final class BondSelection extends Perspective {

	private final ArrayList bonds;
	private final RemoveAtomsEdit removal;

	public BondSelection(final EditorApp app, final ArrayList bonds) {
		super(app);
		this.bonds = new ArrayList(bonds);
		this.removal = new RemoveAtomsEdit(app, null, this.bonds, null);
	}

	@Override
	public final void apply() {
		removal.restore();
	}

	@Override
	public final void restore() {
		removal.apply();
	}

	@Override
	public final String describe() {
		return "Added " + summarize(null, bonds, null, null, null);
	}
}
