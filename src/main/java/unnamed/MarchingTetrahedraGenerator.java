package unnamed;

/**
 * The reference for the marching tetrahedra surface construction (surfaces are built by surface
 * nets).
 */
public final class MarchingTetrahedraGenerator {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Akio", "Doi"));
		reference.addAuthor(new Author("Akio", "Koide"));
		reference.setTitle("An efficient method of triangulating equi-valued surfaces by using tetrahedral cells");
		reference.setJournal("IEICE Trans. Inf. Syst.");
		reference.setYear(1991);
		reference.setNote("Vol. E74-D");
		reference.setStartPage(214);
		reference.setEndPage(224);
	}

	private MarchingTetrahedraGenerator() {
	}
}
