/*
 * Holds two fixed journal references for the partial-charge method, built once when the class is
 * loaded so that any part of the program can cite them.
 */
package unnamed;

/**
 * The references for partial charges by partial equalization of orbital electronegativity.
 */
public final class GasteigerCharges {
	/**
	 * The static block below fills both fields during class initialization, so no other code can
	 * read them before their authors, titles and pages are set.
	 */
	public static final Reference gasteigerCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference marsiliCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		gasteigerCitation.addAuthor(new Author("Johann", "Gasteiger"));
		gasteigerCitation.addAuthor(new Author("Mario", "Marsili"));
		gasteigerCitation.setTitle("Iterative partial equalization of orbital electronegativity\u2014a rapid access to atomic charges");
		gasteigerCitation.setJournal("Tetrahedron");
		gasteigerCitation.setYear(1980);
		gasteigerCitation.setVolume(36);
		gasteigerCitation.setStartPage(3219);
		gasteigerCitation.setEndPage(3228);

		marsiliCitation.addAuthor(new Author("Mario", "Marsili"));
		marsiliCitation.addAuthor(new Author("Johann", "Gasteiger"));
		marsiliCitation.setTitle("\u03c0 Charge distributions from molecular topology and \u03c0 orbital electronegativity");
		marsiliCitation.setJournal("Croat. Chem. Acta");
		marsiliCitation.setYear(1980);
		marsiliCitation.setVolume(53);
		marsiliCitation.setStartPage(601);
		marsiliCitation.setEndPage(614);
	}

	/**
	 * The private constructor is not called within the class, so no instances are made and only
	 * the two static references are used.
	 */
	private GasteigerCharges() {
	}
}
