package unnamed;

import java.util.Comparator;

/**
 * A class for comparing two bonds attached to some chiral center. Bonds that
 * have an explicitly assigned wedge or hash display are given a higher
 * priority.
 */
final class PriorityComparator implements Comparator {
	
	
	
	/**
	 * The stereo assigner that owns this comparator.
	 */
	private StereoAssigner owner = null;
	
	
	
	/**
	 * A constructor for an object that compares two bonds by whether they
	 * have a wedge or hash display.
	 * 
	 * @param owner the stereo assigner that owns this comparator
	 */
	PriorityComparator(StereoAssigner owner) {
		super();
		this.owner = owner;
	}
	
	
	
	/**
	 * Compares its two arguments for order. Returns a negative integer,
	 * zero, or a positive integer as the first argument is less than, equal
	 * to, or greater than the second.
	 *  
	 * @param o1 A bond.
	 * @param o2 Another bond to be compared with the first bond.
	 */
	@Override
	final public int compare(Object o1, Object o2) {
		Bond2 b1 = (Bond2)o1;
		Bond2 b2 = (Bond2)o2;
		
		// Bonds already drawn as a wedge or hash type count as blocked and sort first.
		boolean b1Blocked = (ChiralityChecker.wedgeTypes.contains(b1.getBondOrder()) ||
				ChiralityChecker.hashTypes.contains(b1.getBondOrder()));
		boolean b2Blocked = (ChiralityChecker.wedgeTypes.contains(b2.getBondOrder()) ||
				ChiralityChecker.hashTypes.contains(b2.getBondOrder()));
		
		if(b1Blocked && !b2Blocked) {
			return -1;
		} else if(!b1Blocked && b2Blocked) {
			return 1;
		} else {
			// Equal bonds compare as 0, so a stable sort keeps their input order.
			return 0;
		}
	}
}
