/*
 * Tests a query bond against a real bond, in either argument order.
 */
package unnamed;

public final class SmartsBondComparator extends OrderedComparator {
	public SmartsBondComparator() {
		super(ComparatorConstants.c);
	}

	@Override
	public final int compareItems(Object first, Object second) {
		Bond2 firstBond = (Bond2) first;
		Bond2 secondBond = (Bond2) second;
		SmartsBond queryBond = null;
		Bond2 realBond = null;
		if (firstBond instanceof SmartsBond) {
			queryBond = (SmartsBond) firstBond;
		} else {
			realBond = firstBond;
		}

		if (secondBond instanceof SmartsBond) {
			queryBond = (SmartsBond) secondBond;
		} else {
			realBond = secondBond;
		}

		// Returns 0 only for one SmartsBond plus one other bond that its expression matches; two
		// queries, two real bonds or a failed match give -1, never a positive value.
		return realBond != null && queryBond != null ? (queryBond.getExpression().matches(realBond) ? 0 : -1) : -1;
	}
}
