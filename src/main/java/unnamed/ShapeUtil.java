package unnamed;

/**
 * Matches one given atom, so that an angle is kept for that neighbour alone.
 */
public final class ShapeUtil implements AtomPredicate {
	private final Atom3 atom;

	public ShapeUtil(Atom3 atom) {
		this.atom = atom;
	}

	@Override
	public boolean matches(Atom3 a) {
		return a == atom;
	}
}
