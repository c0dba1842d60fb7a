package unnamed;

/**
 * A descriptor for determining whether a molecule passes the rule-of-five,
 * which is a set of criteria for predicting whether or not a molecule is likely
 * to be active if administered orally. The rule is described the reference provided.
 *  
 *
 */
public final class LipinskiRuleOfFive extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Christopher", "A", "Lipinski"));
		reference.addAuthor(new Author("Franco", "Lombardo"));
		reference.addAuthor(new Author("Beryl", "W", "Dominy"));
		reference.addAuthor(new Author("Paul", "J", "Feeney"));
		reference.setTitle("Experimental and computational approaches to estimate " +
				"solubility and permeability in drug discovery and development settings");
		reference.setJournal("Adv. Drug Delivery Rev.");
		reference.setYear(2001);
		reference.setVolume(46);
		reference.setStartPage(3);
		reference.setEndPage(26);
	}

	/**
	 * Shared by every instance and reused on each evaluate call.
	 */
	private static final NOFCountDescriptor nofDescriptor = new NOFCountDescriptor();
	private static final HBondAcceptorDescriptor hBondDescriptor = new HBondAcceptorDescriptor();
	private static final ExactMass molarMassDescriptor = new ExactMass();
	private static final LogPDescriptor logPDescriptor = new LogPDescriptor();
	
	@Override
	protected final void reset() {}
	
	/**
	 * The result counts failed criteria, 0 to 4, and 0 passes. Each test is strictly greater-than,
	 * so exactly 5, 500, 5 or 10 still passes.
	 */
	@Override
	protected final void calculate() {
		// fails if more than 5 N, O or F atoms carry hydrogens
		if(nofDescriptor.evaluate(molecule) > 5) result++;
		// fails if molar mass is above 500
		if(molarMassDescriptor.evaluate(molecule) > 500) result++;
		// fails if logP is above 5
		if(logPDescriptor.evaluate(molecule) > 5) result++;
		// fails if more than 10 hydrogen bond acceptors
		if(hBondDescriptor.evaluate(molecule) > 10) result++;
	}

	public final int countViolations(Molecule3 molecule) {
		return evaluate(molecule);
	}
}
