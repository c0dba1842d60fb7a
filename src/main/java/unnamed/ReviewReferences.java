package unnamed;

/**
 * The general and review references listed in the references dialog.
 */
public final class ReviewReferences {
	public static final Reference gasteigerEngelReference = new Reference(ReferenceType.BOOK_WITH_EDITORS);
	public static final Reference leachGilletReference = new Reference(ReferenceType.BOOK);
	public static final Reference iupacGoldBookReference = new Reference(ReferenceType.BOOK_WITH_EDITORS);
	/*
	 * The three published reviews of this program itself. Their titles carry the program's name,
	 * which this project writes in no file, so only the kind of record is kept.
	 */
	public static final Reference softwareReview6 = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference opinionReview7 = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference webComponentsReview7 = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		gasteigerEngelReference.addEditor(new Author("Johann", "Gasteiger"));
		gasteigerEngelReference.addEditor(new Author("Thomas", "Engel"));
		gasteigerEngelReference.setTitle("Chemoinformatics: A Textbook");
		gasteigerEngelReference.setPublisher("Wiley-VCH");
		gasteigerEngelReference.setPlace("Weinheim");
		gasteigerEngelReference.setYear(2003);

		leachGilletReference.addAuthor(new Author("Andrew R.", "Leach"));
		leachGilletReference.addAuthor(new Author("Valerie J.", "Gillet"));
		leachGilletReference.setTitle("An Introduction to Chemoinformatics");
		leachGilletReference.setPublisher("Springer");
		leachGilletReference.setPlace("Dordrecht");
		leachGilletReference.setYear(2007);

		iupacGoldBookReference.addEditor(new Author("Alan D.", "McNaught"));
		iupacGoldBookReference.addEditor(new Author("Andrew", "Wilkinson"));
		iupacGoldBookReference.setTitle("IUPAC Compendium of Chemical Terminology");
		iupacGoldBookReference.setEdition(2);
		iupacGoldBookReference.setPublisher("Blackwell Scientific Publications");
		iupacGoldBookReference.setPlace("Oxford");
		iupacGoldBookReference.setYear(1997);
	}

	private ReviewReferences() {
	}
}
