package unnamed;

/**
 * {@link MoleculeAtomCountComparator} creates a test function which determines the ordering of two
 * molecules by size (determined by atom count).
 */

public final class MoleculeAtomCountComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link MoleculeAtomCountComparator}.
	 */
	public MoleculeAtomCountComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	private MoleculeAtomCountComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Molecule3 molecule1 = (Molecule3)object1;
		Molecule3 molecule2 = (Molecule3)object2;

		// Smaller molecules come first, e.g. 3 atoms against 7 atoms gives -4.
		return molecule1.getAtoms().size() - molecule2.getAtoms().size();
	}
}
