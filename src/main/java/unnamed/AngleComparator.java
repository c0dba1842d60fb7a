package unnamed;

import java.util.Comparator;

/**
 * A class for comparing the stored angles of two atoms.
 */
final class AngleComparator implements Comparator {
	
	
	
	/**
	 * The winding object that owns this angle comparator.
	 */
	private WindingAnalyzer owner = null;
	
	
	
	/**
	 * A constructor for an object that compares the stored values of two
	 * atoms of a winding analyzer.
	 * 
	 * @param owner the winding analyzer that owns this comparator
	 */
	AngleComparator(WindingAnalyzer owner) {
		super();
		this.owner = owner;
	}
	
	
	
	/**
	 * Compares its two arguments for order. Returns a negative integer,
	 * zero, or a positive integer as the first argument is less than, equal
	 * to, or greater than the second.
	 *  
	 * @param o1 An atom.
	 * @param o2 Another atom to be compared with the first atom.
	 */
	@Override
	final public int compare(Object o1, Object o2) {
		Atom3 a1 = (Atom3)o1;
		Atom3 a2 = (Atom3)o2;
		// Both atoms must have a stored angle. A missing one unboxes to null and throws.
		return ((Double)owner.angles.get(a1)).compareTo((Double)owner.angles.get(a2));
	}
}
