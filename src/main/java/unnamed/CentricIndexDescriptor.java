/*
 * Holds the journal reference for Balaban's centric index as a static constant, filled in when the
 * class is first loaded.
 */
package unnamed;

/**
 * The reference for Balaban's centric index of tree-like graphs.
 */
public final class CentricIndexDescriptor {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Alexandru T.", "Balaban"));
		reference.setTitle("Chemical graphs. XXXIV. Five new topological indices for the branching of tree-like graphs");
		reference.setJournal("Theor. Chim. Acta");
		reference.setYear(1979);
		reference.setVolume(53);
		reference.setStartPage(355);
		reference.setEndPage(375);
	}

	/**
	 * Private, so the class serves only its static reference.
	 */
	private CentricIndexDescriptor() {
	}
}
