package unnamed;

/**
 * The elements that take part in resonance (aromatic) rings: those that give the pi system an
 * electron from a double bond, a lone pair, or an empty p orbital.
 */
final class RingAssignments {
	private static final String RING_ELEMENTS = " B C N O P S Si Ge As Se Te ";

	private RingAssignments() {
	}

	/** The atom's element symbol when that element can stand in a resonance ring, else null. */
	static String find(Atom3 atom) {
		return RING_ELEMENTS.contains(" " + atom.getSymbol() + " ") ? atom.getSymbol() : null;
	}
}
