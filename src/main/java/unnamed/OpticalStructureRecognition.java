/*
 * Holds one shared journal-article citation. Its authors, title, journal, year, volume and pages
 * are filled in the static initializer before any code can read the field, and the private
 * constructor prevents instances.
 */
package unnamed;

/**
 * The reference for optical structure recognition.
 */
public final class OpticalStructureRecognition {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Igor V.", "Filippov"));
		reference.addAuthor(new Author("Marc C.", "Nicklaus"));
		reference.setTitle("Optical Structure Recognition Software To Recover Chemical Information: OSRA, An Open Source Solution");
		reference.setJournal("J. Chem. Inf. Model.");
		reference.setYear(2009);
		reference.setVolume(49);
		reference.setStartPage(740);
		reference.setEndPage(743);
	}

	private OpticalStructureRecognition() {
	}
}
