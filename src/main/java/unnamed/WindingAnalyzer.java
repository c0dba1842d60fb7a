package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A class for analyzing the clockwise winding of a set of objects arranged
 * about a center on a two-dimensional plane.
 */
public final class WindingAnalyzer {
	
	
	
	/**
	 * Determines whether this object contains valid data. Initially set to
	 * <code>true</code> and may be later switched to <code>false</code> if
	 * an invalid geometry is found. This is usually for the case where two
	 * branches of a vertex overlap geometrically.
	 */
	private boolean valid = true;
	
	
	/**
	 * A hash map of the angles of the various branches with the key being the
	 * actual branch atom.
	 */
	final HashMap angles = new HashMap();
	
	
	/**
	 * A constructor for an object for analyzing winding. This initializes the
	 * fields as well as checking for geometric collisions before storing the
	 * angles.
	 * 
	 * @param center the atom that is the center of the set of branches 
	 */
	public WindingAnalyzer(Atom3 center) {
		super();
		// A null center makes getWinding always return 0.
		if(center == null) {
			valid = false;
			return;
		}
		
		//check for geometric collisions among the branches
		ArrayList l = new ArrayList(center.getBonds().size());
		for(Bond2 b : (HashSet<Bond2>) center.getBonds()) {
			l.add(b.getOtherAtom(center));
		}
		// Tests every pair of branches. The break leaves only the inner loop, but one overlap is
		// enough to mark the object invalid.
		for(int i = 0; i < l.size(); i++) {
			for(int j = i + 1; j < l.size(); j++) {
				if(((Atom3)l.get(i)).getCoordinates().distance(((Atom3)l.get(j)).getCoordinates()) < 0.001) {
					valid = false;
					break;
				}
			}
		}
		
		//store the angles
		for(Atom3 a : (ArrayList<Atom3>) l) {
			// Despite the field name, the map holds each branch's angle about the center, keyed by
			// the branch atom.
			angles.put(a, GeometryUtil.getPointAngle(center.getPosition2D(), a.getPosition2D(), 0, false));
		}
	}
	
	
	/**
	 * Determines the winding of the object with the given ordered set of
	 * branches. The winding of the some set of atoms is unique for a given
	 * ordering, but the point of reference is the center atom that this
	 * object represents.
	 * 
	 * @param l an array list of the atoms given in some order
	 * @return the integer that can be zero, one, or two
	 */
	final public int getWinding(ArrayList l) {
		// Fewer than three atoms cannot define a winding, so the result is 0.
		if((!valid) || l.size() < 3) {
			return 0;
		}
		
		ArrayList a = new ArrayList(l);
		// Every atom in l must be a branch of the center. The comparator needs a stored angle for
		// each one, and the rotation below needs l.get(0) to be present.
		Collections.sort(a, new AngleComparator(this));
		while(a.get(0) != l.get(0)) {
			a.add(a.remove(0));
		}
		
		// The position of the second atom in angular order sets the expected direction. Index 1
		// means the order in l increases.
		int lastIndex = l.indexOf(a.get(1));
		boolean currentIncrement = lastIndex == 1;
		for(int i = 2; i < a.size(); i++) {
			int thisIndex = l.indexOf(a.get(i));
			// For example, with l = [x, y, z] and the angular order x, y, z, the indices rise 1,
			// 2, giving COUNTERCLOCKWISE. Any reversal returns 0.
			if(SequenceAligner.xnor(currentIncrement, thisIndex < lastIndex)) {
				//constant-time test for consistent increasing/decreasing
				//this is really just checking that the atoms are
				//monotonically increasing across the plane
				return 0;
			}
			
			lastIndex = thisIndex;
		}
		
		return currentIncrement ? Winding.COUNTERCLOCKWISE : Winding.CLOCKWISE;
	}
}
