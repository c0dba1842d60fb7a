/*
 * Builds a substructure matcher whose shared static comparators match atoms by element and bonding
 * details, and bonds by order and wedges.
 */
package unnamed;

public final class RingSetQuery extends GraphSubstructureMatcher
{
	private final static OrderedComparator atomComparator = new RingBlockComparator();
	private final static OrderedComparator bondComparator = new RingBondComparator();

	public RingSetQuery(final Molecule3 query)
	{
		super(query);
		this.setAtomComparator(atomComparator);
		this.setBondComparator(bondComparator);
	}
}
