package unnamed;

/**
 * Matches a template against one ring block by its atoms alone: a target atom must carry the
 * block's "iupac_ringBlock" tag and the template atom's symbol, and any bond of order up to
 * double matches.
 */
public final class RingBlockAtomSetQuery extends GraphSubstructureMatcher
{
	public RingBlockAtomSetQuery(final Molecule3 query, final int ringBlockId)
	{
		super(query);
		this.setAtomComparator(new RingBlockAtomQuery.BlockAtomComparator(ringBlockId));
		this.setBondComparator(new RingBondOrderFilter(null));
	}
}
