/*
 * Computes the Laplacian as degree minus adjacency. Each diagonal cell is set to the atom's bond
 * count, then the unweighted adjacency matrix is subtracted. Example: two atoms joined by a double
 * bond give [[1, -1], [-1, 1]], because neither step uses bond order.
 */
package unnamed;

public final class LaplacianMatrix extends MatrixDescriptor
{
	public static final Reference citation;

	static
	{
		citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("Nenad", "Trinajstić"));
		citation.addAuthor(new Author("Darko", "Babić"));
		citation.addAuthor(new Author("Sonja", "Nikolić"));
		citation.addAuthor(new Author("Dejan", "Plavšić"));
		citation.addAuthor(new Author("Dragan", "Amić"));
		citation.addAuthor(new Author("Zlatko", "Mihalić"));
		citation.setTitle("The Laplacian Matrix in Chemistry");
		citation.setJournal("J. Chem. Inf. Comput. Sci.");
		citation.setYear(1994);
		citation.setVolume(34);
		citation.setStartPage(368);
		citation.setEndPage(376);
	}

	/**
	 * One unweighted instance is shared by every LaplacianMatrix; each computeWith replaces the
	 * result it holds.
	 */
	private static final WeightedAdjacencyMatrix adjacencyMatrix = new WeightedAdjacencyMatrix(false);

	@Override
	protected final void initialize() {}

	@Override
	protected final void calculate()
	{
		matrix = new Matrix(molecule.getAtoms().size(), molecule.getAtoms().size());
		// With no atoms, the new 0-by-0 matrix is returned without the subtraction.
		if (!molecule.hasNoAtoms())
		{
			for (int i = 0; i < molecule.getAtoms().size(); i++)
				matrix.setValue(i, i, ((Atom3) molecule.getAtoms().get(i)).getBonds().size());
			matrix = matrix.subtract(adjacencyMatrix.computeWith(molecule));
		}
	}
}
