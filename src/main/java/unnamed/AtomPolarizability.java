/*
 * Holds one journal-article reference, filled in once by the static initializer; the private
 * constructor keeps the class from being instantiated, so it is used only through that field.
 */
package unnamed;

/**
 * The reference for average molecular polarizabilities from average hybrid atomic polarizabilities.
 */
public final class AtomPolarizability {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Kenneth J.", "Miller"));
		reference.addAuthor(new Author("J. A.", "Savchik"));
		reference.setTitle("A new empirical method to calculate average molecular polarizabilities");
		reference.setJournal("J. Am. Chem. Soc.");
		reference.setYear(1979);
		reference.setVolume(101);
		reference.setStartPage(7206);
		reference.setEndPage(7213);
	}

	private AtomPolarizability() {
	}
}
