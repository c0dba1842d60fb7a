/*
 * Computes the Szeged index from the distance matrix. For each bond it counts the atoms strictly
 * nearer its first end and the atoms strictly nearer its second end, then adds the product of the
 * two counts. Atoms equidistant from both ends count toward neither side.
 */
package unnamed;

/**
 * An implementation of the Szeged index from reference 1.
 *
 */
public final class SzegedIndexDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Padmakar", "V", "Khadikar"));
		reference.addAuthor(new Author("Narayan", "V", "Deshpande"));
		reference.addAuthor(new Author("Prabhakar", "P", "Kale"));
		reference.addAuthor(new Author("Andrey", "Dobrynin"));
		reference.addAuthor(new Author("Ivan", "Gutman"));
		reference.addAuthor(new Author("Gyula", "D\u00f6m\u00f6t\u00f6r"));
		reference.setTitle("The Szeged Index and an Analogy with the Wiener Index");
		reference.setJournal("J. Chem. Inf. Comput. Sci.");
		reference.setYear(1995);
		reference.setVolume(35);
		reference.setStartPage(547);
		reference.setEndPage(550);
	}
	
	private static final DistanceMatrix distanceMatrixBuilder = new DistanceMatrix();
	
	@Override
	protected final void reset() {
		needsGraph = true;
	}
	
	@Override
	protected final void calculate() {
		// compute a distance matrix first
		Matrix dm = distanceMatrixBuilder.build(molecule);
		// for each bond, count how many vertexes are closer to one vertex than the other.
		for(Bond2 b : (Iterable<Bond2>) molecule.getBonds()) {
			int m1 = 0;
			int m2 = 0;
			// The bond's end atoms are located by their positions in the atom list, and those
			// positions select the distance-matrix columns that are compared.
			int atom1Index = molecule.getAtoms().indexOf(b.getAtom1());
			int atom2Index = molecule.getAtoms().indexOf(b.getAtom2());
			for(int i = 0; i < molecule.getAtoms().size(); i++) {
				if(dm.get(i, atom1Index) != dm.get(i, atom2Index)) {
					if(dm.get(i, atom1Index) < dm.get(i, atom2Index)) {
						m1++;
					} else {
						m2++;
					}
				}
			}
			// In a chain a-b-c, bond a-b has only a nearer a, while b and c are nearer b, giving
			// 1*2=2. Bond b-c also gives 2, so the total is 4.
			result += (m1*m2);
		}
	}
}
