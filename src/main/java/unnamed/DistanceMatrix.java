/*
 * Builds a symmetric atoms-by-atoms matrix of shortest path lengths from ShortestPathFinder. Each
 * pair with i < j is computed once and written to both cells.
 */
package unnamed;

/**
 * Describes the distances between atoms in a molecule's structure.
 */
public final class DistanceMatrix extends MatrixDescriptor
{
	public DistanceMatrix() {}

	/**
	 * Processes the molecule at once through MatrixDescriptor instead of waiting for a later
	 * computeWith.
	 */
	public DistanceMatrix(final Molecule3 molecule)
	{
		super(molecule);
	}

	@Override
	protected final void initialize() {}

	@Override
	protected final void calculate()
	{
		matrix = new Matrix(molecule.getAtoms().size(), molecule.getAtoms().size());
		ShortestPathFinder finder = new ShortestPathFinder(molecule);
		for (int i = 0; i < molecule.getAtoms().size(); i++)
			for (int j = i + 1; j < molecule.getAtoms().size(); j++)
			{
				finder.shortestPathBetween((Atom3) molecule.getAtoms().get(i), (Atom3) molecule.getAtoms().get(j));
				matrix.setValue(i, j, finder.getValue());
				matrix.setValue(j, i, finder.getValue());
			}
	}
}
