/*
 * Builds a substructure matcher for a query molecule that matches atoms by the ring block property
 * alone, and accepts bonds whose second order is at most 2.
 */
package unnamed;

public final class RingBlockByIdQuery extends GraphSubstructureMatcher
{
	private final OrderedComparator atomComparator = new RingBlockIdMatcher(this);
	private final OrderedComparator bondComparator = new RingBondOrderMatcher(this);
	
	final int ringBlockId;

	public RingBlockByIdQuery(final Molecule3 query, final int ringBlockId)
	{
		super(query);
		this.setAtomComparator(atomComparator);
		this.setBondComparator(bondComparator);
		this.ringBlockId = ringBlockId;
	}
}
