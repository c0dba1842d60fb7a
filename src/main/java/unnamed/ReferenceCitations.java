package unnamed;

/**
 * Literature references for similarity measurements.
 *
 */
public abstract class ReferenceCitations {
	/**
	 * Reference:<br />
	 * David Ellis, Jonathan Furner-Hines, and Peter Willett, <br />
	 * "Measuring the degree of similarity between objects <br />
	 * in text retrieval systems," <br />
	 * <em>Perspect. Inf. Manag.</em> 1993, <strong>3 </strong>, 128-149
	 */
	public static final Reference similarityReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	
	static {
		// This class only holds static citations; each static block runs once when the class
		// loads.
		similarityReference.addAuthor(new Author("David", "Ellis"));
		similarityReference.addAuthor(new Author("Jonathan", "Furner-Hines"));
		similarityReference.addAuthor(new Author("Peter", "Willett"));
		similarityReference.setTitle("Measuring the degree of similarity between objects in text retrieval systems");
		similarityReference.setContainer("Perspect. Inf. Manag.");
		similarityReference.setYear(1993);
		similarityReference.setVolume(3);
		similarityReference.setStartPage(128);
		similarityReference.setEndPage(149);
	}
	
	/**
	 * Reference:<br />
	 * John W. Raymond and Peter Willett,<br />
	 * "Effectiveness of graph-based and fingerprint-based<br />
	 * similarity measures for virtual screening of 2D chemical<br />
	 * structure databases",<br />
	 * <em>J. Comput.-Aided Mol. Des.</em> 2002, <strong>16</strong>,
	 * 59-71.
	 */
	public static final Reference graphReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	
	static {
		// This Author constructor takes three name parts, with the middle one given separately.
		graphReference.addAuthor(new Author("John", "W", "Raymond"));
		graphReference.addAuthor(new Author("Peter", "Willett"));
		graphReference.setTitle("Effectiveness of graph-based and fingerprint-based similarity " +
				"measures for virtual screening of 2D chemical structure databases");
		graphReference.setContainer("J. Comput.-Aided Mol. Des.");
		graphReference.setYear(2002);
		graphReference.setVolume(16);
		graphReference.setStartPage(59);
		graphReference.setEndPage(71);
	}
	
}
