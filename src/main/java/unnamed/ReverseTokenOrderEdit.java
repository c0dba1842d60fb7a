package unnamed;

/**
 * Undoable reversal of the order of a label's tokens, each subscript or superscript kept with the
 * token it follows: CH2OH becomes HOH2C. Undo writes the label as it was.
 */
public final class ReverseTokenOrderEdit extends Perspective {

	private final DrawableAtom atom;
	private final String before;
	private final String after;

	public ReverseTokenOrderEdit(final EditorApp app, final DrawableAtom atom) {
		super(app);
		this.atom = atom;
		this.before = atom.getSymbol();
		this.after = atom.getTokenList().getFlatText();
	}

	/** Only a label of two or more tokens whose order the reversal changes. */
	public final boolean canApply() {
		return atom.getTokenList().getPieces().size() > 1 && !after.equals(before);
	}

	@Override
	public final void apply() {
		atom.setSymbol(after);
	}

	@Override
	public final void restore() {
		atom.setSymbol(before);
	}

	@Override
	public final String describe() {
		return "Reversed token order of " + before;
	}
}
