/*
 * Holds two journal-article references, a main one and a second, each filled in once by the static
 * initializer below; the private constructor keeps the class from being instantiated, so both are
 * reached only through the static fields.
 */
package unnamed;

/**
 * The references for the additive components of molecular polarizability.
 */
public final class AtomPolarizabilityComponents {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference improvements = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Kenneth J.", "Miller"));
		reference.setTitle("Additivity methods in molecular polarizability");
		reference.setJournal("J. Am. Chem. Soc.");
		reference.setYear(1990);
		reference.setVolume(112);
		reference.setStartPage(8533);
		reference.setEndPage(8542);

		// The second record follows the same steps as the first.
		improvements.addAuthor(new Author("Kenneth J.", "Miller"));
		improvements.setTitle("Calculation of the molecular polarizability tensor");
		improvements.setJournal("J. Am. Chem. Soc.");
		improvements.setYear(1990);
		improvements.setVolume(112);
		improvements.setStartPage(8543);
		improvements.setEndPage(8551);
	}

	private AtomPolarizabilityComponents() {
	}
}
