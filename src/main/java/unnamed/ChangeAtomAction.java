package unnamed;

/**
 * A change of an atom's label: its symbol and text options before the edit, taken at
 * construction, and after it, taken by recordResult once the atom has been changed.
 */
public final class ChangeAtomAction extends Perspective {
	private final DrawableAtom atom;
	private final String oldSymbol;
	private final TextOptions oldOptions;
	private String newSymbol;
	private TextOptions newOptions;

	public ChangeAtomAction(EditorApp app, DrawableAtom atom) {
		super(app);
		this.atom = atom;
		this.oldSymbol = atom.getSymbol();
		this.oldOptions = atom.getTokenList().getAlignment();
	}

	public final void recordResult() {
		this.newSymbol = this.atom.getSymbol();
		this.newOptions = this.atom.getTokenList().getAlignment();
	}

	@Override
	public final void apply() {
		this.atom.setSymbol(this.newSymbol, this.newOptions, true);
	}

	@Override
	public final String describe() {
		return "Changed atom label from <b>" + this.oldSymbol + "</b> to <b>" + this.newSymbol + "</b>";
	}

	@Override
	public final void restore() {
		this.atom.setSymbol(this.oldSymbol, this.oldOptions, true);
	}
}
