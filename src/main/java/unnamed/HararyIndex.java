package unnamed;

import javax.measure.unit.Unit;

/**
 * Harary index descriptor.
 *
 * <p>The index is the sum of the reciprocals of the upper-triangle entries of the matrix
 * built for the molecule by {@link DistanceMatrix}.</p>
 *
 * @see TopologicalIndex
 */
public final class HararyIndex extends TopologicalIndex
{
	// Helper matrix needed in computing.
	private static final DistanceMatrix matrixBuilder = new DistanceMatrix();
	
	/** Reference information for this descriptor. */
	public static final Reference reference;
	
	// static initializer
	static
	{
		// set up the reference
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Dejan", "Plav\u0161i\u0107"));
		reference.addAuthor(new Author("Sonja", "Nikoli\u0107"));
		reference.addAuthor(new Author("Nenad", "Trinajsti\u0107"));
		reference.setTitle(
			"On the Harary index for the " +
			"characterization of chemical graphs");
		reference.setSource("J. Math. Chem.");
		reference.setYear(1993);
		reference.setVolume(12);
		reference.setFirstPage(235);
		reference.setLastPage(250);
	}
	
	private static final Unit unit4 = Unit.ONE;
	
	/**
	 * Creates the Harary index descriptor.
	 */
	public HararyIndex()
	{
		super(HararyIndex.unit4);
	}
	
	// Marks the descriptor dirty.
	@Override
	protected final void prepare()
	{
		// Sets the dirty flag before every computation.
		this.dirty = true;
	}
	
	@Override
	protected final void compute()
	{
		// compute the all-pairs matrix
		Matrix distMatrix =
			HararyIndex.matrixBuilder.computeWith(
				molecule).getMatrix();
		
		// get just the half-triangle
		for(int i = 0; i < distMatrix.getRowCount(); i++)
		{
			// Starting at i + 1 skips the diagonal and the lower triangle, so each pair with i < j
			// is added exactly once.
			for(int j = (i + 1); j < distMatrix.getColumnCount(); j++)
			{
				this.value += 1.0 / distMatrix.getValue(i, j);
			}
		}
	}
}
