package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Common class for all ring finder algorithms.
 *
 */
public abstract class RingFinderBase {
	// Simplified graph that is searched for rings.
	protected Molecule3 molecule;
	// Keep original reference.
	protected Molecule3 originalMolecule;
	// This guy let us map back and forth.
	private GraphSimplifier copier;
	
	/**
	 * After a successful search this holds rings of the original molecule, not of the simplified
	 * graph.
	 */
	protected ArrayList rings;
	
	public RingFinderBase() {
		rings = new ArrayList();
	}
	
	/**
	 * Set the molecule for which rings should be found. This runs
	 * {@link #findRings()} automatically and updates {@link #rings}
	 * if finished successfully.
	 * 
	 * @param molecule the molecule to search
	 */
	public final void setMolecule(Molecule3 molecule) {
	    // Assigning before the null check means passing null also clears the original reference
	    // and the results.
	    originalMolecule = molecule;
	    
	    rings.clear();
		
		if (molecule != null) {
		    // Build a simplified copy of the molecule.
			copier = new GraphSimplifier(molecule);
			
			// Atoms of degree one cannot lie on a cycle, so dropping them shrinks the search
			// without losing rings.
			copier.removeDegreeOneNodes(true);
			
			// This simplified graph will be more readily searchable.
			this.molecule = copier.getGraph();
		    
			// With no simplified graph the result stays empty.
			if (this.molecule == null) {
				return;
			}
			
			// Make sure we have something to work with before initializing the
			// SSSR structures: with no leaves left, bonds remain only where there are rings.
			if (molecule.getAtoms().isEmpty() || this.molecule.getBonds().isEmpty()) {
			    return;
			}
			
			findRings();
		} else {
			// The copier is cleared so that no mapping from an earlier molecule remains.
			copier = null;
		}
	}
	
    /*
     * Computes the rings. findRings is called from setMolecule.
     */
	protected abstract void findRings();
	
	/**
	 * Get the list of rings in the molecule specified by {@link #setMolecule(Molecule3)}.
	 * 
	 * @return a list of Ring objects
	 */
	public final ArrayList getRings() { return rings; }
	
	/*
	 * This will add bonds to rings. Just rings up a ring
	 * if there is one bond between consecutive atoms (ring members).
	 * The bonds are only relevant to the simplified graph, so if bonds
	 * are desired on the original graph, this method should be called
	 * after mapping back to that graph.
	 */
	protected final void assignRingBonds() {
		// Each ring needs at least one atom and should start with no bonds, because closing the
		// ring depends on the bond count reaching atoms - 1. For a 6-ring, after the 5th
		// consecutive bond, the bond back to atom 0 is added.
		Ring ring;                   // each ring at a time
		Atom3 atom0;                  // first ring atom
		Atom3 atom1;                  // neighboring ring atom
		Atom3 atom2;                  // ring atom with index i
		
		for (Iterator r = rings.iterator(); r.hasNext();) {
			ring = (Ring) r.next();
			
			Iterator a = ring.getAtoms().iterator();
			
			for (atom2 = (Atom3) a.next(), atom1 = atom2, atom0 = atom2; a.hasNext();) {
				atom2 = (Atom3) a.next();
				
				// Find a bond between these two atoms.
				for (Iterator b = atom2.getBonds().iterator(); b.hasNext();) {
					Bond2 tbond = (Bond2) b.next();
					if (tbond.isConnectedTo(atom1)) {
						ring.getBonds().add(tbond);
						break;
					}
				}
				
				if (ring.getBonds().size() == ring.getAtoms().size() - 1) {
					// This is the last bond. It's between atoms 0 and N - 1.
					for (Iterator b = atom2.getBonds().iterator(); b.hasNext();) {
						Bond2 tbond = (Bond2) b.next();
						if (tbond.isConnectedTo(atom0)) {
							ring.getBonds().add(tbond);
							break;
						}
					}
				}
				
				atom1 = atom2;
			}
		}
	}

	/*
	 * Maps rings from simplified graph to original graph.
	 */
	protected final void mapBackToOriginal() {
		// Each ring is replaced by a new ring of the original molecule, with atoms and bonds
		// looked up through the copier maps; the copier must be set.
		Ring originalRing;
		Atom3 originalAtom;
		Bond2 originalBond;
		
		ArrayList originalRings = new ArrayList(rings.size());
		
		for (Iterator r = rings.iterator(); r.hasNext();) {
			Ring ring = (Ring) r.next();
			originalRing = originalMolecule.newRing();
			
			// Get back the original atoms and bonds.
			for (Iterator a = ring.getAtoms().iterator(); a.hasNext();) {
				Atom3 atom = (Atom3) a.next();
				originalAtom = (Atom3) copier.getNodeMap().get(atom);
				originalRing.getAtoms().add(originalAtom);
			}
			for (Iterator b = ring.getBonds().iterator(); b.hasNext();) {
				Bond2 bond = (Bond2) b.next();
				originalBond = (Bond2) copier.getEdgeMap().get(bond);
				originalRing.getBonds().add(originalBond);
			}
			
			originalRings.add(originalRing);
		}
		
		rings.clear();
		rings.addAll(originalRings);
	}
	
	/**
	 * Marks all the atoms and bonds in the original molecule with rings,
	 * after sorting the rings.
	 */
	public final void linkRingsToAtoms() {
		// The molecule gets the unsorted ring list, and the marks on every atom and bond are
		// cleared before the sorted rings are added back.
		originalMolecule.getRings().clear();
		
		for (Iterator r = rings.iterator(); r.hasNext();) {
			originalMolecule.addRing((Ring) r.next());
		}
		
		Atom3 tatom;
		Bond2 tbond;
		
		for (Iterator a = originalMolecule.getAtoms().iterator(); a.hasNext();) {
			tatom = (Atom3) a.next();
			tatom.getStereoMarks().clear();
		}
		
		for (Iterator b = originalMolecule.getBonds().iterator(); b.hasNext();) {
			tbond = (Bond2) b.next();
			tbond.getMarks().clear();
		}
		
		Collections.sort(rings, new RingSizeComparator());
		
		for (Iterator r = rings.iterator(); r.hasNext();) {
			Ring ring = (Ring) r.next();
			
			for (Iterator a = ring.getAtoms().iterator(); a.hasNext();) {
				tatom = (Atom3) a.next();
				tatom.getStereoMarks().add(ring);
			}
			
			for (Iterator b = ring.getBonds().iterator(); b.hasNext();) {
				tbond = (Bond2) b.next();
				tbond.getMarks().add(ring);
			}
		}
	}
}
