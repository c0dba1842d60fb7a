/*
 * Builds a symmetric atoms-by-atoms matrix in which every bond sets both of its cells to the bond
 * order when weighted, or to 1 when not. Cells for atoms that share no bond keep whatever the new
 * Matrix holds.
 */
package unnamed;

/**
 * Weighted and unweighted adjacency matrices can be used for many
 * other graph type descriptors.
 */
public final class WeightedAdjacencyMatrix extends MatrixDescriptor
{
	private boolean weighted = false;

	public WeightedAdjacencyMatrix(final boolean weighted)
	{
		super();
		// The flag is set after super(), which calls initialize; initialize does nothing here, so
		// nothing reads the flag before it is set.
		this.weighted = weighted;
	}

	@Override
	protected final void initialize() {}

	@Override
	protected final void calculate()
	{
		matrix = new Matrix(molecule.getAtoms().size(), molecule.getAtoms().size());
		for (final Bond2 bond : (Iterable<Bond2>) molecule.getBonds())
		{
			final int i = molecule.getAtoms().indexOf(bond.getAtom1());
			final int j = molecule.getAtoms().indexOf(bond.getAtom2());
			// Example: a double bond gives 2 when weighted and 1 when not.
			matrix.setValue(i, j, weighted ? bond.getBondOrder().getOrder() : 1);
			matrix.setValue(j, i, weighted ? bond.getBondOrder().getOrder() : 1);
		}
	}
}
