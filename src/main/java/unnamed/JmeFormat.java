package unnamed;

/**
 * The Java Molecular Editor's string format, which this program lists but does not read or
 * write; it holds the editor's reference. Its constructor is private, so {@link FileFormat}
 * reports no reader for it.
 */
public final class JmeFormat {
	public static final Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);

	static {
		citation.addAuthor(new Author("Peter", "Ertl"));
		citation.setTitle("Molecular structure input on the web");
		citation.setJournal("J. Cheminf.");
		citation.setYear(2010);
		citation.setVolume(2);
		citation.setStartPage(1);
	}

	private JmeFormat() {
	}
}
