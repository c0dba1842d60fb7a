package unnamed;

/**
 * An interesting descriptor that has an intuitive notion, but a subject
 * of a lack of theoretical background. This descriptor is not really 
 * the "complexity" of a graph -- it's actually something to help a chemist
 * "think" about a graph structure -- and lacks much mathematical explanation
 * for its methodology/effectiveness. See reference 1.
 *  
 *
 */
public final class RingComplexityDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Ramaswamy", "Nilakantan"));
		reference.addAuthor(new Author("Norman", "Bauman"));
		reference.addAuthor(new Author("Kevin", "S", "Haraki"));
		reference.addAuthor(new Author("R", "Venkataraghavan"));
		reference.setTitle("A Ring-Based Chemical Structural Query System: " +
				"Use of a Novel Ring-Complexity Heuristic");
		reference.setJournal("J. Chem. Inf. Comput. Sci.");
		reference.setYear(1990);
		reference.setVolume(30);
		reference.setStartPage(65);
		reference.setEndPage(68);
	}
	
	@Override
	protected final void reset() {
		needsGraph = true;
	}
	
	@Override
	protected final void calculate() {
		// Bonds squared minus atoms squared plus atoms. Benzene carbons: 36-36+6 = 6; a 4-atom
		// chain gives 9-16+4 = -3, so negatives occur.
		result = (int)(Math.pow(molecule.getBonds().size(),2)-Math.pow(molecule.getAtoms().size(),2)+molecule.getAtoms().size());
	}

}
