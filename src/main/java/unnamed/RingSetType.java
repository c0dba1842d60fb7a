package unnamed;

import java.util.ArrayList;

/**
 * The ring sets that a molecule's rings can be perceived as.
 */
public enum RingSetType {
	/** The smallest set of smallest rings. */
	SSSR("SSSR"),
	/** The faces of the ring graph, as many as Euler's formula gives, chosen from all rings. */
	EULER_FACETS("Euler Facets"),
	/** Every ring, by Hanser's exhaustive path reduction. */
	HANSER("All Rings");

	private final String label;

	RingSetType(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * The rings of this set in the molecule.
	 */
	public final ArrayList findRings(Molecule3 molecule) {
		switch (this) {
		case SSSR:
			return new SmallestRingSetFinder(molecule).getRings();
		case EULER_FACETS:
			final PlotkinRingFinder finder = new PlotkinRingFinder();
			finder.setMolecule(molecule);
			return finder.getRings();
		default:
			return new RingFinder(molecule).findRings();
		}
	}
}
