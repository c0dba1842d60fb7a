package unnamed;

/**
 * Matches a template against one ring block: a target atom must carry the block's
 * "iupac_ringBlock" tag and the template atom's symbol, and bonds the template bond's order; a bond
 * shared with another ring, whose Kekule form that ring may set, takes any order up to double, so
 * that a ring fused to others still matches a monocyclic template.
 */
public final class RingBlockAtomQuery extends GraphSubstructureMatcher
{
	final int ringBlockId;

	public RingBlockAtomQuery(final Molecule3 query, final int ringBlockId)
	{
		super(query);
		this.ringBlockId = ringBlockId;
		this.setAtomComparator(new BlockAtomComparator(ringBlockId));
		this.setBondComparator(new FusedBondComparator());
	}

	static final class FusedBondComparator extends OrderedComparator
	{
		@Override
		protected final int compareItems(final Object item1, final Object item2)
		{
			final Bond2 bond = (Bond2) item2;
			return bond.getBondOrder() == ((Bond2) item1).getBondOrder() || bond.getMarks().size() > 1 && bond.getBondOrder().getValue() <= 2f ? 0 : -1;
		}
	}
	/** Same symbol, and the target atom in the ring block. */
	static final class BlockAtomComparator extends OrderedComparator
	{
		private final int ringBlockId;

		BlockAtomComparator(final int ringBlockId)
		{
			this.ringBlockId = ringBlockId;
		}

		@Override
		protected final int compareItems(final Object item1, final Object item2)
		{
			final Atom3 atom2 = (Atom3) item2;
			if (!atom2.getProperties().containsKey("iupac_ringBlock" + ringBlockId))
				return -1;
			return ((Atom3) item1).getSymbol().equals(atom2.getSymbol()) ? 0 : -1;
		}
	}
}
