package unnamed;

/**
 * Undoable change of the label of a drawn atom when its hydrogens are written into it ("N" to
 * "NH2") or taken out of it again. The old label is read at construction; without a new label, the
 * one the atom holds when the edit is applied is kept as the new one.
 */
public final class HydrogenLabelEdit extends Perspective {

	private final DrawableAtom atom;
	private final String oldLabel;
	private String newLabel;

	public HydrogenLabelEdit(final EditorApp app, final DrawableAtom atom) {
		this(app, atom, null);
	}

	public HydrogenLabelEdit(final EditorApp app, final DrawableAtom atom, final String label) {
		super(app);
		this.atom = atom;
		oldLabel = atom.getSymbol();
		newLabel = label;
	}

	@Override
	public final void apply() {
		if (newLabel == null) newLabel = atom.getSymbol();
		else atom.setSymbol(newLabel);
	}

	@Override
	public final void restore() {
		atom.setSymbol(oldLabel);
	}

	@Override
	public final String describe() {
		return "Changed label to <b>" + newLabel + "</b>";
	}
}
