package unnamed;

/**
 * Undoable change of the side on which an atom's label is written; 0 is automatic, 1 to 4 are
 * top, right, bottom and left.
 */
public final class SetPositionEdit extends Perspective {

	private final DrawableAtom atom;
	private final int oldPosition;
	private final int newPosition;

	public SetPositionEdit(final EditorApp app, final DrawableAtom atom, final int position) {
		super(app);
		this.atom = atom;
		oldPosition = atom.getFlush();
		newPosition = position;
	}

	@Override
	public final void apply() {
		atom.setFlush(newPosition);
	}

	@Override
	public final void restore() {
		atom.setFlush(oldPosition);
	}

	@Override
	public final String describe() {
		return "Changed the label position";
	}
}
