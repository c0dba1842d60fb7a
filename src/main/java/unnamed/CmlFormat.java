package unnamed;

/**
 * The Chemical Markup Language, which this program lists but does not read or write; it holds the
 * references of the language's series of papers. Its constructor is private, so
 * {@link FileFormat} reports no reader for it.
 */
public final class CmlFormat {
	public static final Citation citation1 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation2 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation3 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation4 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation5 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation6 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation7 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation8 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation9 = new Citation(ReferenceType.JOURNAL_ARTICLE);

	static {
		Author murrayRust = new Author("Peter", "Murray-Rust");
		Author rzepa = new Author("Henry", "S", "Rzepa");

		citation1.addAuthor(murrayRust);
		citation1.addAuthor(rzepa);
		citation1.setTitle("Chemical Markup, XML, and the Worldwide Web. 1. Basic Principles");
		citation1.setJournal("J. Chem. Inf. Comput. Sci.");
		citation1.setYear(1999);
		citation1.setVolume(39);
		citation1.setStartPage(928);
		citation1.setEndPage(942);

		citation2.addAuthor(murrayRust);
		citation2.addAuthor(rzepa);
		citation2.setTitle("Chemical Markup, XML and the World-Wide Web. 2. Information Objects and the CMLDOM");
		citation2.setJournal("J. Chem. Inf. Comput. Sci.");
		citation2.setYear(2001);
		citation2.setVolume(41);
		citation2.setStartPage(1113);
		citation2.setEndPage(1123);

		citation3.addAuthor(new Author("Georgios", "V", "Gkoutos"));
		citation3.addAuthor(murrayRust);
		citation3.addAuthor(rzepa);
		citation3.addAuthor(new Author("Michael", "Wright"));
		citation3.setTitle("Chemical Markup, XML, and the World-Wide Web. 3. Toward a Signed Semantic Chemical Web of Trust");
		citation3.setJournal("J. Chem. Inf. Comput. Sci.");
		citation3.setYear(2001);
		citation3.setVolume(41);
		citation3.setStartPage(1124);
		citation3.setEndPage(1130);

		citation4.addAuthor(murrayRust);
		citation4.addAuthor(rzepa);
		citation4.setTitle("Chemical Markup, XML, and the World Wide Web. 4. CML Schema");
		citation4.setJournal("J. Chem. Inf. Comput. Sci.");
		citation4.setYear(2003);
		citation4.setVolume(43);
		citation4.setStartPage(757);
		citation4.setEndPage(772);

		citation5.addAuthor(murrayRust);
		citation5.addAuthor(rzepa);
		citation5.addAuthor(new Author("Mark", "J", "Williamson"));
		citation5.addAuthor(new Author("Egon", "L", "Willighagen"));
		citation5.setTitle("Chemical Markup, XML, and the World Wide Web. 5. Applications of Chemical Metadata in RSS Aggregators");
		citation5.setJournal("J. Chem. Inf. Comput. Sci.");
		citation5.setYear(2004);
		citation5.setVolume(44);
		citation5.setStartPage(462);
		citation5.setEndPage(469);

		citation6.addAuthor(new Author("Gemma", "L", "Holliday"));
		citation6.addAuthor(murrayRust);
		citation6.addAuthor(rzepa);
		citation6.setTitle("Chemical Markup, XML, and the World Wide Web. 6. CMLReact, an XML Vocabulary for Chemical Reactions");
		citation6.setJournal("J. Chem. Inf. Model.");
		citation6.setYear(2006);
		citation6.setVolume(46);
		citation6.setStartPage(145);
		citation6.setEndPage(157);

		citation7.addAuthor(new Author("Stefan", "Kuhn"));
		citation7.addAuthor(new Author("Tobias", "Helmus"));
		citation7.addAuthor(new Author("Robert", "J", "Lancashire"));
		citation7.addAuthor(murrayRust);
		citation7.addAuthor(rzepa);
		citation7.addAuthor(new Author("Christoph", "Steinbeck"));
		citation7.addAuthor(new Author("Egon", "L", "Willighagen"));
		citation7.setTitle("Chemical Markup, XML, and the World Wide Web. 7. CMLSpect, an XML Vocabulary for Spectral Data");
		citation7.setJournal("J. Chem. Inf. Model.");
		citation7.setYear(2007);
		citation7.setVolume(47);
		citation7.setStartPage(2015);
		citation7.setEndPage(2034);

		citation8.addAuthor(new Author("Nico", "Adams"));
		citation8.addAuthor(new Author("Jerry", "Winter"));
		citation8.addAuthor(murrayRust);
		citation8.addAuthor(rzepa);
		citation8.setTitle("Chemical Markup, XML and the World-Wide Web. 8. Polymer Markup Language");
		citation8.setJournal("J. Chem. Inf. Model.");
		citation8.setYear(2008);
		citation8.setVolume(48);
		citation8.setStartPage(2118);
		citation8.setEndPage(2128);

		citation9.addAuthor(murrayRust);
		citation9.addAuthor(rzepa);
		citation9.setTitle("CML: Evolution and design");
		citation9.setJournal("J. Cheminf.");
		citation9.setYear(2011);
		citation9.setVolume(3);
		citation9.setStartPage(44);
	}

	private CmlFormat() {
	}
}
