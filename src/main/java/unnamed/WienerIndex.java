package unnamed;

import java.util.ArrayList;

/**
 *  <p/>Class which calculates the {@link WienerIndex Wiener index} for a molecule, taking into
 *  account the distances between carbon atoms.
 *  
 *  @see    DescriptorBase
 */
public final class WienerIndex extends DescriptorBase {
  
  /**
   *  Literature reference of the index.
   */
  public final static Citation reference;
  static {
    reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
    reference.addAuthor(new Author("Harry", "Wiener"));
    reference.setTitle("Structural Determination of Paraffin Boiling Points");
    reference.setContainer("J. Am. Chem. Soc.");		
    reference.setYear(1947);
    reference.setVolume(69);
    reference.setStartPage(17);
    reference.setEndPage(20);		
  }

  /**
   * Standard constructor.
   */
  public WienerIndex ( ) { };

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void prepare ( ) {
    normalizeSecond = true;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected final void compute ( ) {
		ArrayList<Atom3> currentAtoms;
		ArrayList<Atom3> nextAtoms;
		
    // Breadth-first search from every carbon atom; the distances to all other carbon atoms are
    // summed up, so every pair is counted twice.
    for (Atom3 startAtom: (Iterable<Atom3>) molecule.getAtoms()) {
      if (startAtom.getSymbol().equals(Element3.CARBON.getSymbol())) {
        // Selection marks visited atoms, so it is cleared before each search; otherwise atoms
        // reached from an earlier start carbon would be skipped.
        for (Atom3 a: (Iterable<Atom3>) molecule.getAtoms()) a.setSelected(false);
  		  // The start atom is marked at once so it is never counted as its own neighbour.
  		  startAtom.setSelected(true);
  		  (currentAtoms = new ArrayList<Atom3>()).add(startAtom);
        // Direct neighbours of the start atom are at distance 1; each pass of the loop moves one
        // bond further out.
        int distance = 1;
        while (!currentAtoms.isEmpty( )) {
          nextAtoms = new ArrayList<Atom3>( );
          for (Atom3 a: currentAtoms) {
            Atom3 other;
             for (Bond2 bond: (Iterable<Bond2>) a.getBonds()) {
               // Non-carbon atoms are also visited, so paths through heteroatoms count toward
               // carbon distances.
               if (!(other = bond.getOtherAtom(a)).isSelected()) {
                 other.setSelected(true);
                 nextAtoms.add(other);
                 if (other.getSymbol().equals(Element3.CARBON.getSymbol()))
                   result += distance;
               }
             }
          }
          currentAtoms = nextAtoms;
					distance++;
        }        
      }
    } 
    // Each pair was summed from both ends. For propane the sums are 3, 2 and 3, so the total 8
    // becomes 4.
    result /= 2;
	}

}
