package unnamed;

/**
 * Undoable change of the query written on a bond. The old query is read at construction.
 */
public final class ChangeBondQueryAction extends Perspective {

	private final DrawableBond bond;
	private final DrawingHolder oldQuery;
	private final DrawingHolder newQuery;

	public ChangeBondQueryAction(final EditorApp app, final DrawableBond bond, final DrawingHolder query) {
		super(app);
		this.bond = bond;
		oldQuery = bond.getAnnotation();
		newQuery = query;
	}

	@Override
	public final void apply() {
		bond.setAnnotation(newQuery);
	}

	@Override
	public final void restore() {
		bond.setAnnotation(oldQuery);
	}

	@Override
	public final String describe() {
		return "Changed bond query";
	}
}
