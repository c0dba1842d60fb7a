/*
 * Holds two shared citation records for web services. Both are filled in the static initializer,
 * which the JVM finishes before any code can read either field. The private constructor means no
 * instance is ever made.
 */
package unnamed;

/**
 * The references for the NCBI services: BLAST's URL interface and the Entrez utilities.
 */
public final class NcbiSource {
	public static final Reference blastReference = new Reference(ReferenceType.WEBSITE);
	/**
	 * Typed as a book reference, so besides title, publisher and link it also carries a place and
	 * a year.
	 */
	public static final Reference entrezReference = new Reference(ReferenceType.BOOK);

	static {
		blastReference.setTitle("BLAST URL API");
		blastReference.setPublisher("National Center for Biotechnology Information");
		blastReference.setUrl("https://blast.ncbi.nlm.nih.gov/Blast.cgi?CMD=Web&PAGE_TYPE=BlastDocs&DOC_TYPE=DeveloperInfo");

		entrezReference.setTitle("Entrez Programming Utilities Help");
		entrezReference.setPublisher("National Center for Biotechnology Information");
		entrezReference.setPlace("Bethesda (MD)");
		entrezReference.setYear(2010);
		entrezReference.setUrl("https://www.ncbi.nlm.nih.gov/books/NBK25501/");
	}

	private NcbiSource() {
	}
}
