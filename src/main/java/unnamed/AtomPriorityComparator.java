package unnamed;

/**
 * An atom priority comparator which orders atoms by the atomic numbers of
 * their elements.
 */
public final class AtomPriorityComparator extends OrderedComparator {
	
	/**
	 * A constructor for an atom priority comparator with a default comparison
	 * precedence.
	 */
	public AtomPriorityComparator() {
		// Public construction always uses the default precedence.
		this(ComparatorConstants.DEFAULT);
	}
	
	/**
	 * A constructor for an atom priority comparator with a custom comparison
	 * precedence. Most objects should not create their own sequences.
	 * 
	 * @param order a constant value indicating order of precedence.
	 */
	private AtomPriorityComparator(int order) {
		super(order);
	}

	
	
	/**
	 * Compares its two arguments for order. Returns a negative integer,
	 * zero, or a positive integer as the first argument is less than, equal
	 * to, or greater than the second.
	 *  
	 * @param o1 An atom.
	 * @param o2 An atom.
	 */
	@Override
	final public int compareItems(Object o1, Object o2) {
		return comparePriority((Atom3)o1, (Atom3)o2);
	}
	
	
	
	/**
	 * Compares two atoms by the atomic numbers of their elements. An atom
	 * whose element is unknown is ordered last.
	 * 
	 * @param a1 an atom
	 * @param a2 another atom
	 * @return 1 if the element of <code>a1</code> is unknown; -1 if the
	 * element of <code>a2</code> is unknown; otherwise the difference of the
	 * atomic numbers of <code>a1</code> and <code>a2</code>
	 */
	private static int comparePriority(Atom3 a1, Atom3 a2) {
		// a1 is tested first, so an unknown a1 gives 1 whatever a2 is.
		if(!ElementTable.elements.containsKey(a1.getSymbol())) {
			return 1;
		} else if(!ElementTable.elements.containsKey(a2.getSymbol())) {
			return -1;
		} else {
			// Atomic numbers are small, so subtraction cannot overflow. For example, carbon 6
			// against oxygen 8 gives -2.
			return ElementTable.elements.get(a1.getSymbol()).getAtomicNumber() - ElementTable.elements.get(a2.getSymbol()).getAtomicNumber();
		}
	}
	
	

	/**
	 * Compares two atoms like {@link #comparePriority(Atom3, Atom3)}, but a
	 * weight other than -1 in the given nodes replaces the atomic number.
	 * 
	 * @param a1 an atom
	 * @param a2 another atom
	 * @param v1 the node of the first atom
	 * @param v2 the node of the second atom
	 * @return a negative integer, zero, or a positive integer
	 */
	final public int compareWithOverrides(Atom3 a1, Atom3 a2, AtomTreeNode v1, AtomTreeNode v2) {
		// Falls back to atomic numbers when a node is missing or neither node has a weight.
		if(v1 == null || v2 == null || (v1.getWeight() == -1 && v2.getWeight() == -1)) {
			return comparePriority(a1, a2);
		} else if(!ElementTable.elements.containsKey(a1.getSymbol())) {
			return 1;
		} else if(!ElementTable.elements.containsKey(a2.getSymbol())) {
			return -1;
		} else {
			float f1 = ElementTable.elements.get(a1.getSymbol()).getAtomicNumber();
			// A weight of -1 means no override. Otherwise the weight replaces the atomic number
			// for that atom only.
			f1 = v1.getWeight() != -1 ? v1.getWeight() : f1;
			float f2 = ElementTable.elements.get(a2.getSymbol()).getAtomicNumber();
			f2 = v2.getWeight() != -1 ? v2.getWeight() : f2;
			return ((Float)f1).compareTo((Float)f2);
		}
	}
}
