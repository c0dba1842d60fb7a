/*
 * Builds the distance matrix, replaces each distance of 1 with 2, multiplies the result by the
 * vector of atom degrees, and sums the product entries, rounded to an int. A molecule with no
 * atoms returns early.
 */
package unnamed;

/**
 * An implementation of the Schultz index, described in reference 1.
 *  
 *
 */
public final class SchultzIndexDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Harry", "P", "Schultz"));
		reference.setTitle("Topological Organic Chemistry. 1. " +
				"Graph Theory and Topological Indices of Alkanes");
		reference.setJournal("J. Chem. Inf. Comput. Sci.");
		reference.setYear(1989);
		reference.setVolume(29);
		reference.setStartPage(227);
		reference.setEndPage(228);
	}

	private static final DistanceMatrix distanceMatrixBuilder = new DistanceMatrix();
	
	@Override
	protected final void reset() {
		needsGraph = true;
	}
	
	@Override
	protected final void calculate() {
		if(molecule.hasNoAtoms()) return;
		Matrix m1 = distanceMatrixBuilder.build(molecule);
		// map distance of 1 to distance of 2
		for (int y = 0; y < m1.getRowCount(); y++) {
			for (int x = 0; x < m1.getColumnCount(); x++) {
				   // Only adjacent pairs change, so the matrix becomes the distance matrix plus
				   // the adjacency matrix.
				   if(m1.get(y, x) == 1) m1.set(y, x, 2);
			}
		}
		// create degree vector
		ColumnVector v = new ColumnVector(molecule.getAtoms().size()); // initial state: 0, 0, 0, 0...
		for(int i = 0; i < v.size(); i++) {
			v.set(i, ((Atom3) molecule.getAtoms().get(i)).getBonds().size());
		}
		Matrix m2 = m1.multiply(v);
		v = new ColumnVector(m2);
		
		double sum = 0.0d;
		for(int i = 0; i < v.size(); i++) {
			sum += v.get(i);
		}
		
		// For a three-atom chain with degrees 1, 2 and 1, the rows (0,2,2), (2,0,2) and (2,2,0)
		// give products 6, 4 and 6, so the result is 16.
		result = (int)Math.round(sum);
	}
}
