package unnamed;

/**
 * Undoable change of the query written on a atom. The old query is read at construction.
 */
public final class ChangeAtomQueryAction extends Perspective {

	private final Atom3 atom;
	private final DrawingHolder oldQuery;
	private final DrawingHolder newQuery;

	public ChangeAtomQueryAction(final EditorApp app, final Atom3 atom, final DrawingHolder query) {
		super(app);
		this.atom = atom;
		oldQuery = atom.getAnnotation();
		newQuery = query;
	}

	@Override
	public final void apply() {
		atom.setAnnotation(newQuery);
	}

	@Override
	public final void restore() {
		atom.setAnnotation(oldQuery);
	}

	@Override
	public final String describe() {
		return "Changed atom query";
	}
}
