package unnamed;

/**
 * The reference for the Egan criteria of drug absorption (log P and polar surface area).
 */
public final class EganRuleDescriptor {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("William J.", "Egan"));
		reference.addAuthor(new Author("Kenneth M.", "Merz Jr."));
		reference.addAuthor(new Author("John J.", "Baldwin"));
		reference.setTitle("Prediction of drug absorption using multivariate statistics");
		reference.setJournal("J. Med. Chem.");
		reference.setYear(2000);
		reference.setVolume(43);
		reference.setStartPage(3867);
		reference.setEndPage(3877);
	}

	private EganRuleDescriptor() {
	}
}
