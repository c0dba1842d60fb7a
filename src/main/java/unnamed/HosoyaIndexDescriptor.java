package unnamed;

/**
 * This class implements the Hosoya index as described in reference 1.
 * <p>
 * The number of ways to choose no edges is 1, so the Hosoya index is
 * always at least one for any finite molecule.
 * 
 *
 */
public final class HosoyaIndexDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Haruo", "Hosoya"));
		reference.setTitle("Topological Index. A Newly Proposed " +
				"Quantity Characterizing the Topological Nature of " +
				"Structural Isomers of Saturated Hydrocarbons");
		reference.setJournal("Bull. Chem. Soc. Jpn.");
		reference.setYear(1971);
		reference.setVolume(44);
		reference.setStartPage(2332);
		reference.setEndPage(2339);
	}

	@Override
	protected final void reset() {
		needsGraph = true;
	}

	@Override
	protected final void calculate() {
		// An empty molecule returns before the empty-set term is added below.
		if(molecule.hasNoAtoms()) return;
		// A set of i disjoint bonds covers 2i atoms, so i stops at half the atom count. Sets of
		// size 0 and 1 are added after the loop.
		for(int i = 2; i <= molecule.getAtoms().size()/2.0f; i++) {
			Combinations c = new Combinations(molecule.getBonds().size(), i);
			while(c.hasNext()) {
				boolean pointed = false;
				int[] indices = c.next();
				for(int y = 0; y < indices.length; y++) {
					for(int x = y+1; x < indices.length; x++) {
						// if two bond-indices in this set share an atom,
						// throw out the set to the wastebin. 
						if(((Bond2) molecule.getBonds().get(indices[y]))
								.sharesAtomWith((Bond2) molecule.getBonds()
								.get(indices[x]))) {
							pointed = true;
							break;
						}
					}
					if(pointed == true) break;
				}
				// if all bonds chosen share no atoms, add this combination to sum.
				if(pointed == false) result++;
			}
		}
		// One for the empty set plus one per bond. Butane: one disjoint pair, so 1 + 3 + 1 = 5.
		result += molecule.getBonds().size()+1;
	}

}
