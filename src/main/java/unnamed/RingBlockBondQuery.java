/*
 * Builds a substructure matcher for a query molecule that matches atoms by ring block and symbol,
 * and accepts bonds whose second order is at most 2.
 */
package unnamed;

public final class RingBlockBondQuery extends GraphSubstructureMatcher
{
	private final OrderedComparator atomComparator = new RingBlockBondMatcher(this);
	private final OrderedComparator bondComparator = new RingBondOrderFilter(this);
	
	final int ringBlockId;

	public RingBlockBondQuery(final Molecule3 query, final int ringBlockId)
	{
		super(query);
		this.setAtomComparator(atomComparator);
		this.setBondComparator(bondComparator);
		this.ringBlockId = ringBlockId;
	}
}
