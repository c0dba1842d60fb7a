/*
 * Matches atoms that agree on symbol, formal charge, explicit valence, hydrogens and total
 * bonding, returning 0 for a match and -1 otherwise.
 */
package unnamed;

final class RingBlockComparator extends OrderedComparator
{
	public final int compareItems(final Object item1, final Object item2)
	{
		final Atom3 atom1;
		final Atom3 atom2;
		
		if(!(atom1 = (Atom3)item1).getSymbol().equals((atom2 = (Atom3)item2).getSymbol()))
		{
			return -1;
		}
		
		if(atom1.getFormalCharge() != atom2.getFormalCharge())
		{
			return -1;
		}

		if(atom1.getExplicitValence() != atom2.getExplicitValence())
		{
			return -1;
		}

		if(atom1.getHydrogens() != atom2.getHydrogens())
		{
			return -1;
		}
	
		// Total bonding is the bond order sum plus implicit hydrogens, cast to int; for the second
		// atom, a non-standard bonding number property takes its place.
		final int bondOrderSum1;
		final int bondOrderSum2;
		
		// the second atom's bonding number may be given explicitly
		if((bondOrderSum1 = atom2.getProperties().containsKey("iupac_nonStandardBondingNumber") ? Integer.parseInt((String)atom2.getProperties().get("iupac_nonStandardBondingNumber")) : (int)(atom2.getBondOrderSum()+atom2.getImplicitHydrogens())) != (bondOrderSum2 = (int)(atom1.getBondOrderSum()+atom1.getImplicitHydrogens())))
		{
			return -1;
		}
		
		return 0;
	}
}
