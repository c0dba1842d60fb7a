/*
 * Orders Element3 values by their index in HeteroChain.elementOrder, so a sort follows that list
 * from fluorine to mercury; an element missing from the list gets index -1 and sorts first.
 */
package unnamed;

import java.util.Comparator;

final class ElementComparator implements Comparator {
	private HeteroChain chain;
	
	ElementComparator(final HeteroChain chain) {
		this.chain = chain;
	}
	
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(final Object o1, final Object o2) {
		final Element3 element1 = (Element3)o1;
		final Element3 element2 = (Element3)o2;
		
		return HeteroChain.elementOrder.indexOf(element1)
		        - HeteroChain.elementOrder.indexOf(element2);
	}
}
