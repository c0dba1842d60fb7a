package unnamed;

/**
 * Matches a template against one ring block: a target atom must carry the block's
 * "iupac_ringBlock" tag and the template atom's symbol, and bonds must match as in
 * BondMatchComparator; a bond shared with more rings than the template bond, whose Kekule form the
 * other ring may set, takes any order up to double, so that a ring fused to others still matches a
 * monocyclic template.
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
		private static final BondMatchComparator RING_BOND = new BondMatchComparator();

		@Override
		protected final int compareItems(final Object item1, final Object item2)
		{
			final Bond2 template = (Bond2) item1;
			final Bond2 bond = (Bond2) item2;
			if (bond.getMarks().size() > template.getMarks().size() && bond.getBondOrder().getValue() <= 2f)
				return 0;
			return RING_BOND.compare(template, bond);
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
