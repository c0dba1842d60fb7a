package unnamed;

/**
 * The Standard Molecular Data format, which this program lists but does not read or write; it
 * holds the format's reference. Its constructor is private, so {@link FileFormat} reports no
 * reader for it.
 */
public final class SmdFormat {
	public static final Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);

	static {
		citation.setAuthor("Bebak, H. et al.");
		citation.setTitle("The Standard Molecular Data Format (SMD Format) as an Integration Tool in Computer Chemistry");
		citation.setJournal("J. Chem. Inf. Comput. Sci.");
		citation.setYear(1989);
		citation.setVolume(29);
		citation.setStartPage(1);
		citation.setEndPage(5);
	}

	private SmdFormat() {
	}
}
