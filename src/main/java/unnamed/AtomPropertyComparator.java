package unnamed;

/**
 * {@link AtomPropertyComparator} creates a test function which determines whether or not two
 * atoms have equal properties. The properties tested are element symbol, formal charge, explicit
 * valence, hydrogen count, and whether or not the atom carries the directional property.
 */

public final class AtomPropertyComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link AtomPropertyComparator}.
	 */
	public AtomPropertyComparator()
	{
		super(ComparatorConstants.EQUALITY);
	}
	/**
	 * Returns 0 only when all five properties match and -1 otherwise, never 1, so this answers
	 * equality and gives no ordering.
	 */
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		// Both arguments must be atoms; any other type fails the cast.
		Atom3 atom1 = (Atom3)object1;
		Atom3 atom2 = (Atom3)object2;

		// check that both atoms have the same element
		if(!atom1.getSymbol().equals(atom2.getSymbol())) return -1;

		// check that the atoms have the same charge
		if(atom1.getFormalCharge() != atom2.getFormalCharge()) return -1;

		// check that both atoms have the same valence
		if(atom1.getExplicitValence() != atom2.getExplicitValence()) return -1;

		// check that both atoms have the same H neighbors count
		if(atom1.getHydrogens() != atom2.getHydrogens()) return -1;

        // check whether only one of the atoms carries the directional property
        if(SequenceAligner.xor(atom1.getProperties().containsKey("DIRECTIONAL"),
                                       atom2.getProperties().containsKey("DIRECTIONAL"))) return -1;

		return 0;
	}
}
