package unnamed;

import java.util.ArrayList;

/**
 * Undoable addition of bonds to the document, each joined to its two atoms again. Reversed, it
 * removes them.
 */
public final class BondSelection extends Perspective {

	private final ArrayList bonds;

	public BondSelection(final EditorApp app, final ArrayList bonds) {
		super(app);
		this.bonds = new ArrayList(bonds);
	}

	@Override
	public final void apply() {
		for (final Bond2 bond : (ArrayList<Bond2>) bonds) {
			bond.registerWithAtoms();
		}
		spectrumSource.getDocument().getBonds().addAll(bonds);
	}

	@Override
	public final void restore() {
		for (final Bond2 bond : (ArrayList<Bond2>) bonds) {
			bond.unregisterFromAtoms();
		}
		spectrumSource.getDocument().getBonds().removeAll(bonds);
	}

	@Override
	public final String describe() {
		return "Added " + summarize(null, bonds, null, null, null);
	}
}
