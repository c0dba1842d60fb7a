package unnamed;

/**
 * A descriptor for determining whether a molecule passes the Veber 2-D structural
 * filter, which is a set of criteria for predicting whether or not a molecule is 
 * likely to be absorbed if administered orally. The rule is described the reference
 * provided.
 *
 */
public final class VeberRuleDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Daniel", "F", "Veber"));
		reference.addAuthor(new Author("Stephen", "R", "Johnson"));
		reference.addAuthor(new Author("Hung-Yuan", "Cheng"));
		reference.addAuthor(new Author("Brian", "R", "Smith"));
		reference.addAuthor(new Author("Keith", "W", "Ward"));
		reference.addAuthor(new Author("Kenneth", "D", "Kopple"));
		reference.setTitle("Molecular Properties That Influence the Oral Bioavailability of Drug Candidates");
		reference.setJournal("J. Med. Chem.");
		reference.setYear(2002);
		reference.setVolume(45);
		reference.setStartPage(2615);
		reference.setEndPage(2623);
	}
	
	/**
	 * Shared by every instance and reused on each evaluate call.
	 */
	private static final RotatableBondDescriptor rotatableBondDescriptor = new RotatableBondDescriptor();
	private static final NOFCountDescriptor nofDescriptor = new NOFCountDescriptor();
	private static final HBondAcceptorDescriptor hBondDescriptor = new HBondAcceptorDescriptor();
	private static final PolarSurfaceArea polarSurfaceDescriptor = new PolarSurfaceArea();

	@Override
	protected final void reset() {}
	
	/**
	 * The result counts failed criteria, 0 to 3, and 0 passes. Tests are strict, so exactly 10,
	 * 140 or 12 passes. An N, O or F carrying hydrogen can count in both terms of the last sum.
	 */
	@Override
	protected final void calculate() {
		// fails if more than 10 rotatable bonds
		if(rotatableBondDescriptor.evaluate(molecule) > 10) result++;
		// fails if PSA is greater than 140
		if(polarSurfaceDescriptor.evaluate(molecule) > 140) result++;
		// fails if acceptors plus N, O or F atoms carrying hydrogens is greater than 12.
		if(hBondDescriptor.evaluate(molecule)+
				nofDescriptor.evaluate(molecule) > 12) result++;
	}

}
