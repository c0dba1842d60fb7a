package unnamed;

/**
 * A node in a search through the molecular graph.
 */
final class DistanceSearchNode {
	/** The atom. */
	public Atom3 atom;

	/** The distance between this node and the root atom of the search. */
	public int depth;

	/** The node owner. */
	private CisTransStereo owner;

	/**
	 * Create a SearchNode.
	 *
	 * @param owner the node owner
	 * @param a     the atom
	 */
	public DistanceSearchNode(CisTransStereo owner, Atom3 a) {
		// depth stays 0, which marks the root of a search.
		this.owner = owner;
		atom = a;
	}

	public DistanceSearchNode(CisTransStereo owner, Atom3 a, int depth) {
		this.owner = owner;
		atom = a;
		// Callers pass the parent depth plus one.
		this.depth = depth;
	}
}
