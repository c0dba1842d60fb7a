/*
 * Builds a substructure matcher whose shared static comparators match atoms by symbol and stereo
 * marks, and bonds by marks, order and wedges.
 */
package unnamed;

public final class RingBlockSetQuery extends GraphSubstructureMatcher
{
	private final static OrderedComparator atomComparator = new BlockBondComparator();
	private final static OrderedComparator bondComparator = new BondMatchComparator();

	public RingBlockSetQuery(final Molecule3 query)
	{
		super(query);
		this.setAtomComparator(atomComparator);
		this.setBondComparator(bondComparator);
	}
}
