/*
 * Tests a query atom against a real atom, in either argument order.
 */
package unnamed;

public final class SmartsAtomComparator extends OrderedComparator {
	public SmartsAtomComparator() {
		super(ComparatorConstants.c);
	}

	@Override
	public final int compareItems(Object first, Object second) {
		Atom3 firstAtom = (Atom3) first;
		Atom3 secondAtom = (Atom3) second;
		SmartsAtom queryAtom = null;
		Atom3 realAtom = null;
		if (firstAtom instanceof SmartsAtom) {
			queryAtom = (SmartsAtom) firstAtom;
		} else {
			realAtom = firstAtom;
		}

		if (secondAtom instanceof SmartsAtom) {
			queryAtom = (SmartsAtom) secondAtom;
		} else {
			realAtom = secondAtom;
		}

		// Returns 0 only for one SmartsAtom plus one other atom that its expression matches; two
		// queries, two real atoms or a failed match give -1, never a positive value.
		return realAtom != null && queryAtom != null ? (queryAtom.getExpression().matches(realAtom) ? 0 : -1) : -1;
	}
}
