package unnamed;

/**
 * Undoable change of the element of an atom in the scene. The old symbol is read at construction.
 */
public final class ChangeAtomSymbolAction extends Perspective {
	private final Atom atom;
	private final String oldSymbol;
	private final String newSymbol;

	public ChangeAtomSymbolAction(Project project, Atom atom, String newSymbol) {
		super(project);
		this.atom = atom;
		this.oldSymbol = atom.getSymbol();
		this.newSymbol = newSymbol;
	}

	@Override
	public final void apply() {
		atom.setSymbol(newSymbol);
	}

	@Override
	public final void restore() {
		atom.setSymbol(oldSymbol);
	}

	@Override
	public final String describe() {
		return "Changed atom to " + newSymbol;
	}
}
