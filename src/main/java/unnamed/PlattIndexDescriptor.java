/*
 * Sums, over all bonds, the number of other bonds that touch either end atom of each bond.
 */
package unnamed;

/**
 * An implementation of Platt's index, which is the sum of the bond valences.
 * See reference 1.
 *   
 */
public final class PlattIndexDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("John", "R", "Platt"));
		reference.setTitle("Prediction of Isomeric Differences in Paraffin Properties");
		reference.setJournal("J. Phys. Chem.");
		reference.setYear(1952);
		reference.setVolume(56);
		reference.setStartPage(328);
		reference.setEndPage(336);
	}
	
	@Override
	protected final void reset() {
		needsGraph = true;
	}
	
	@Override
	protected final void calculate() {
		for(Bond2 b : (Iterable<Bond2>) molecule.getBonds()) {
			result += b.getAtom1().getBonds().size();
			result += b.getAtom2().getBonds().size();
			// Subtracting two removes the bond itself from both end counts. For example, in a
			// three-atom chain each bond joins atoms of degree 1 and 2, so each adds 1, for a
			// total of 2.
			result -= 2;
		}
	}

}
