package unnamed;

/**
 * Like RingBlockSetQuery, matching atoms by symbol and stereo mark count, but any bond of order up
 * to double matches a template bond, so a template matches whichever Kekulé structure is drawn.
 */
public final class RingBlockSetQueryAlt extends GraphSubstructureMatcher
{
	private final static OrderedComparator atomComparator = new BlockBondComparator();

	public RingBlockSetQueryAlt(final Molecule3 query)
	{
		super(query);
		this.setAtomComparator(atomComparator);
		this.setBondComparator(new RingBondOrderFilter(null));
	}
}
