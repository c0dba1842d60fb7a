package unnamed;

/**
 * The reference for the NC+NHET estimate of log P from the numbers of carbon and hetero atoms.
 */
public final class NcNhetDescriptor {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Raimund", "Mannhold"));
		reference.addAuthor(new Author("Gennadiy I.", "Poda"));
		reference.addAuthor(new Author("Claude", "Ostermann"));
		reference.addAuthor(new Author("Igor V.", "Tetko"));
		reference.setTitle("Calculation of molecular lipophilicity: State-of-the-art and comparison of log P methods on more than 96,000 compounds");
		reference.setJournal("J. Pharm. Sci.");
		reference.setYear(2009);
		reference.setVolume(98);
		reference.setStartPage(861);
		reference.setEndPage(893);
	}

	private NcNhetDescriptor() {
	}
}
