/*
 * Holds one journal-article reference, filled in by the static block when the class loads.
 */
package unnamed;

/**
 * The reference for Hall's space-group symbols.
 */
public final class HallSymbolTable {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Sydney R.", "Hall"));
		reference.setTitle("Space-group notation with an explicit origin");
		reference.setJournal("Acta Crystallogr. A");
		reference.setYear(1981);
		reference.setVolume(37);
		reference.setStartPage(517);
		reference.setEndPage(525);
	}

	/**
	 * Private, so the class cannot be instantiated from outside.
	 */
	private HallSymbolTable() {
	}
}
