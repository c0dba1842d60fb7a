/*
 * Orders tree nodes by ascending child count, counting a null child list as zero.
 */
package unnamed;

import java.util.Comparator;

final class ChildCountComparator
implements Comparator {
	
	ChildCountComparator() {
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		AtomTreeNode t1 = (AtomTreeNode) o1;
		AtomTreeNode t2 = (AtomTreeNode) o2;
		int childCount1 = t1.children == null ? 0 : t1.children.size();
		int childCount2 = t2.children == null ? 0 : t2.children.size();
		// Both sizes are non-negative, so the subtraction cannot overflow.
		return childCount1 - childCount2;
	}
	
}
