package unnamed;

/**
 * The reference for the marching cubes surface construction (surfaces are built by surface nets).
 */
public final class MarchingCubesGenerator {
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("William E.", "Lorensen"));
		reference.addAuthor(new Author("Harvey E.", "Cline"));
		reference.setTitle("Marching cubes: A high resolution 3D surface construction algorithm");
		reference.setJournal("Comput. Graph.");
		reference.setYear(1987);
		reference.setVolume(21);
		reference.setIssue(4);
		reference.setStartPage(163);
		reference.setEndPage(169);
	}

	private MarchingCubesGenerator() {
	}
}
