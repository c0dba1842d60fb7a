package unnamed;

import javax.measure.unit.Unit;

/**
 * Superpendentic index (<i>SI</i>), vertex index based on the distance matrix of a molecule, considering only
 * pendant vertices.
 */
public final class SuperpendenticIndex extends TopologicalIndex {

	/**
	 * Distance matrix factory.
	 */
	private static final DistanceMatrix matrixFactory = new DistanceMatrix();

	/**
	 * Reference: "Superpendentic Index: A Novel Topological Descriptor for Predicting Biological Activity".
	 */
	private static Reference reference;

	/**
	 * Unit.ONE unit (dimensionless value).
	 */
	private static final Unit unit = Unit.ONE;

	/**
	 * Sets the bibliographic reference.
	 */
	static {
		reference = new Reference( ReferenceType.JOURNAL_ARTICLE );
		reference.addAuthor( new Author( "S", "Gupta" ) );
		reference.addAuthor( new Author( "M", "Singh" ) );
		reference
				.setTitle( "Superpendentic Index: A Novel Topological Descriptor for Predicting Biological Activity" );
		reference.setSource( "J. Chem. Inf. Comput. Sci." );
		reference.setYear( 1999 );
		reference.setVolume( 39 );
		reference.setFirstPage( 272 );
		reference.setLastPage( 277 );
	}

	/**
	 * Default constructor.
	 */
	public SuperpendenticIndex() {
		super(unit);
	}

	/**
	 * Prepares the topological index evaluation.
	 */
	@Override
	protected final void prepare() {
		// Hydrogens must be present so that countHydrogenNeighbors can discount them from the
		// degree.
		this.needsHydrogens = true;
	}

	/**
	 * Evaluates the topological index with this set of parameters.
	 */
	@Override
	protected final void evaluate() {
		Matrix distanceMatrix = matrixFactory.computeMatrix(this.molecule);

		Molecule3 mol = this.molecule;
		// An atom other than hydrogen is pendant when it has exactly one bond to a non-hydrogen atom.
		boolean[] isTerminal = new boolean[mol.getAtoms().size()];
		for(int index0 = 0; index0 < isTerminal.length; ++index0) 
		    isTerminal[index0] = !((Atom3)mol.getAtoms().get(index0)).getSymbol().equals(Element3.HYDROGEN.getSymbol()) &&
		                         ((Atom3)mol.getAtoms().get(index0)).getBonds().size() - 
		                         ((Atom3)mol.getAtoms().get(index0)).countHydrogenNeighbors() == 1; 
		// This is the same array, not a copy.
		boolean[] marked = isTerminal;
		
		// Products start at 1, so an atom with no pendant atom at nonzero distance contributes 1;
		// hydrogens start at 0 and add nothing.
		int terminals[] = new int[isTerminal.length];
		for (int index0 = 0; index0 < terminals.length; ++index0)
			terminals[index0] = ((Atom3)mol.getAtoms().get(index0)).getSymbol().equals(Element3.HYDROGEN.getSymbol()) ? 0 : 1;

		for (int i = 0; i < terminals.length; ++i) {
			for (int j = 0; j < terminals.length; ++j) {
				// Zero distances, such as an atom to itself, are skipped. The product is held in
				// an int, so large molecules can wrap. Example: pendant atoms at distances 2 and 3
				// give 6.
				if (marked[j] && distanceMatrix.get(i, j) != 0.f)
					terminals[i] *= distanceMatrix.get(i, j);
			}
		}

		// Square root of the sum over all atoms but hydrogens, pendant ones included.
		this.value = (float) Math.sqrt(SequenceAligner.sumOf(terminals));
	}
}
