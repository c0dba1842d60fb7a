package unnamed;

/**
 * Undoable change of the number of hydrogens written on one atom.
 */
public final class HydrogenCountEdit extends Perspective {

	private final Atom3 atom;
	private final int oldCount;
	private final int newCount;

	public HydrogenCountEdit(final EditorApp app, final Atom3 atom, final int count) {
		super(app);
		this.atom = atom;
		// Read now, so the edit must be made before the atom is changed.
		oldCount = atom.getExplicitHydrogens();
		newCount = count;
	}

	@Override
	public final void apply() {
		atom.setExplicitHydrogens(newCount);
	}

	@Override
	public final void restore() {
		atom.setExplicitHydrogens(oldCount);
	}

	@Override
	public final String describe() {
		return newCount == -1 ? "Set implicit hydrogens" : "Set hydrogens to <b>" + newCount + "</b>";
	}
}
