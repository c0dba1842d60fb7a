package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortestPathFinder extends DescriptorBase {
	
	public ShortestPathFinder() {}
	
	public ShortestPathFinder(Molecule3 molecule) {
		super(molecule);
	}
    
    // Layered breadth-first search.
	@Override
	protected final void reset() {}
	
	@Override
	protected final void calculate() {
		if(molecule.getAtoms().size() > 1) {
			shortestPathBetween(((Atom3) molecule.getAtoms().get(0)), ((Atom3) molecule.getAtoms().get(1)));
		}
	}
	
	/**
	 * Layered breadth-first search; the result is the bond count of the shortest path, or -1 if a2
	 * is unreachable. Selection flags serve as visited marks and stay set afterward.
	 */
	public final void shortestPathBetween(Atom3 a1, Atom3 a2) {
		int count = 0;
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms()) {
			a.setSelected(false);
		}
		// set up lists to function as queues for the breadth-first search
		ArrayList al1 = new ArrayList();
		ArrayList al2 = new ArrayList();
		al1.add(a1);
		a1.setSelected(true);
		boolean finishedOrFailed = false;
		boolean found = false;
		// count is the level being expanded, so a2 bonded directly to a1 gives 1.
		while(!finishedOrFailed) {
			// advance count by one level
			count++;
			// check all connectors for the atoms currently in the search
			for(Iterator<Atom3> itr1 = al1.iterator(); itr1.hasNext();) {
				Atom3 a = itr1.next();
				for(Bond2 b : (Iterable<Bond2>) a.getBonds()) {
					Atom3 actualConnector = b.getOtherAtom(a);
					// a2 is tested before the visited check, so it is found the first time any
					// frontier atom reaches it.
					if(actualConnector == a2) {
						// connected atom is a2, so finished
						finishedOrFailed = true;
						found = true;
						result = count;
						break;
					} else if(!actualConnector.isSelected()) {
						// connect atom is not selected, so add it and select it
						al2.add(actualConnector);
						actualConnector.setSelected(true);
					}
				}
				// break out of search
				if(finishedOrFailed == true) {
					break;
				}
			}
			// clear out old level and substitute in new level
			al1.clear();
			al1.addAll(al2);
			al2.clear();
			// make sure we haven't been stuck
			if(al1.isEmpty()) {
				finishedOrFailed = true;
			}
		}
		if(!found) {
			// not connected, so return -1
			result = -1;
		}
	}

	/** The length of the path found by the last search, -1 when there is none. */
	public final int getDistance() {
		return result;
	}
}
