package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Plotkin's SSSR algorithm. Gets all rings from the superclass and takes
 * the minimum number subset.
 *
 */
public final class PlotkinRingFinder extends LibraryLoader {
	/**
	 * The static block fills in the citation fields once when the class loads.
	 */
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	
	static {
		reference.addAuthor(new Author("Morris", "Plotkin"));
		reference.setTitle("Mathematical Basis of Ring-Finding Algorithms in CIDS*");
		reference.setContainer("J. Chem. Doc.");
		reference.setYear(1970);
		reference.setVolume(11);
		reference.setStartPage(60);
		reference.setEndPage(63);
	}
	
	public PlotkinRingFinder() {
	}
	
    /*
     * Computes the rings from the full ring list of the superclass.
     */
	protected final void findRings() {
	    super.findRings();
	    
	    // This is the ring count of the simplified graph, not of the original molecule: one more for
	    // each of its separate parts, as two rings drawn apart or a salt.
	    int SSSRSize = molecule.getBonds().size() - molecule.getAtoms().size() + countParts();
	    
	    // Sort the rings.
	    Collections.sort(rings, new RingSizeComparator(ComparatorConstants.RING_ORDER));
	    
	    ArrayList newRings = new ArrayList(SSSRSize);
	    
	    // All bonds are unselected.
	    for (Iterator b = originalMolecule.getBonds().iterator(); b.hasNext();) {
	        ((Bond2) b.next()).setSelected(false);
	    }
	    
	    Ring ring;
	    boolean selectBond;
	    
	    // Choose enough rings to fill the SSSR.
	    for (int r = rings.size() - 1; r >= 0 && newRings.size() != SSSRSize; r--) {
	        ring = (Ring) rings.get(r);
	        
	        selectBond = false;
	        // Look for a bond that is currently unselected.
	        for (Iterator b = ring.getBonds().iterator(); b.hasNext();) {
	            if (!((Bond2) b.next()).isSelected()) {
	                selectBond = true;
	                break;
	            }
	        }
	        
	        if (selectBond) {
	            // Select all bonds in this ring.
	            for (Iterator b = ring.getBonds().iterator(); b.hasNext();) {
	                ((Bond2) b.next()).setSelected(true);
	            }
	            
	            newRings.add(rings.remove(r));
	        }
	    }
	    
	    // We didn't have enough new rings.
	    if (newRings.size() < SSSRSize) {
	        // The shortfall is filled from the end of the list of leftover rings, whether or not
	        // those rings add new bonds.
	        while (newRings.size() < SSSRSize && !rings.isEmpty()) {
	            newRings.add(rings.remove(rings.size() - 1));
	        }
	    }
	    
	    rings.clear();
	    rings.addAll(newRings);
	}

	/** The number of connected parts of the simplified graph. */
	private int countParts() {
		HashSet seen = new HashSet();
		int parts = 0;
		for (Object start : molecule.getAtoms()) {
			if (!seen.add(start))
				continue;
			parts++;
			ArrayList part = new ArrayList(Collections.singletonList(start));
			for (int i = 0; i < part.size(); i++)
				for (Object b : ((Atom3) part.get(i)).getBonds())
					if (seen.add(((Bond2) b).getOtherAtom((Atom3) part.get(i))))
						part.add(((Bond2) b).getOtherAtom((Atom3) part.get(i)));
		}
		return parts;
	}
}
