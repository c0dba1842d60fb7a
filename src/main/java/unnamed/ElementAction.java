/*
 * Swaps an atom's symbol between two strings fixed when the action is built: apply writes the new
 * one and restore the old, so each can run any number of times.
 */
package unnamed;

/**
 * Changes an atom's element by its symbol; undo gives the old symbol back.
 */
public final class ElementAction extends Perspective {
	private final DrawableAtom atom;
	private final String oldSymbol;
	private final String newSymbol;

	public ElementAction(EditorApp app, DrawableAtom atom, String symbol) {
		super(app);
		this.atom = atom;
		// Read here, so the action must be made before the atom's symbol is changed.
		this.oldSymbol = atom.getSymbol();
		this.newSymbol = symbol;
	}

	@Override
	public final void apply() {
		this.atom.setSymbol(this.newSymbol);
	}

	@Override
	public final String describe() {
		return "Changed element from <b>" + this.oldSymbol + "</b> to <b>" + this.newSymbol + "</b>";
	}

	@Override
	public final void restore() {
		this.atom.setSymbol(this.oldSymbol);
	}
}
