/*
 * Holds five journal-article references for the atom-type log P and molar-refractivity
 * contributions. The static initializer fills them in once, when the class is first used. Each
 * reference gets its authors first and then its title, journal, year, volume and page range. The
 * fields are final, but the Reference objects themselves are filled in place by the setters.
 */
package unnamed;

/**
 * The references for the atom-type contributions to log P (AlogP) and molar refractivity (AMR).
 */
public final class AlogPReferences {
	/**
	 * The main reference: part 4 of the series, from 1989, which adds hydrophobic and dispersive
	 * parameters.
	 */
	public static final Reference alogpReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	/**
	 * Parts 1 and 2 of the series, from 1986 and 1987.
	 */
	public static final Reference alogpGhose1Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference alogpGhose2Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	/**
	 * Part 3 of the series, from 1988, is the one tied to molar refractivity.
	 */
	public static final Reference amrGhose3Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	/**
	 * The 1998 paper, which compares the fragmental methods.
	 */
	public static final Reference alogp98Reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		// Authors are added in citation order. Each Author takes the given names first and the
		// family name second.
		alogpReference.addAuthor(new Author("Vellarkad N.", "Viswanadhan"));
		alogpReference.addAuthor(new Author("Arup K.", "Ghose"));
		alogpReference.addAuthor(new Author("Ganapathi R.", "Revankar"));
		alogpReference.addAuthor(new Author("Roland K.", "Robins"));
		alogpReference.setTitle("Atomic physicochemical parameters for three dimensional structure directed quantitative structure-activity relationships. 4. Additional parameters for hydrophobic and dispersive interactions and their application for an automated superposition of certain naturally occurring nucleoside antibiotics");
		alogpReference.setJournal("J. Chem. Inf. Comput. Sci.");
		alogpReference.setYear(1989);
		alogpReference.setVolume(29);
		alogpReference.setStartPage(163);
		alogpReference.setEndPage(172);

		// Part 1, in the computational chemistry journal, runs from page 565 to 577.
		alogpGhose1Reference.addAuthor(new Author("Arup K.", "Ghose"));
		alogpGhose1Reference.addAuthor(new Author("Gordon M.", "Crippen"));
		alogpGhose1Reference.setTitle("Atomic physicochemical parameters for three-dimensional structure-directed quantitative structure-activity relationships I. Partition coefficients as a measure of hydrophobicity");
		alogpGhose1Reference.setJournal("J. Comput. Chem.");
		alogpGhose1Reference.setYear(1986);
		alogpGhose1Reference.setVolume(7);
		alogpGhose1Reference.setStartPage(565);
		alogpGhose1Reference.setEndPage(577);

		// Part 2 appears in the same journal as the main reference, in volume 27.
		alogpGhose2Reference.addAuthor(new Author("Arup K.", "Ghose"));
		alogpGhose2Reference.addAuthor(new Author("Gordon M.", "Crippen"));
		alogpGhose2Reference.setTitle("Atomic physicochemical parameters for three-dimensional-structure-directed quantitative structure-activity relationships. 2. Modeling dispersive and hydrophobic interactions");
		alogpGhose2Reference.setJournal("J. Chem. Inf. Comput. Sci.");
		alogpGhose2Reference.setYear(1987);
		alogpGhose2Reference.setVolume(27);
		alogpGhose2Reference.setStartPage(21);
		alogpGhose2Reference.setEndPage(35);

		// Part 3 has three authors, added in the order they are cited.
		amrGhose3Reference.addAuthor(new Author("Arup K.", "Ghose"));
		amrGhose3Reference.addAuthor(new Author("Ann", "Pritchett"));
		amrGhose3Reference.addAuthor(new Author("Gordon M.", "Crippen"));
		amrGhose3Reference.setTitle("Atomic physicochemical parameters for three dimensional structure directed quantitative structure-activity relationships III: Modeling hydrophobic interactions");
		amrGhose3Reference.setJournal("J. Comput. Chem.");
		amrGhose3Reference.setYear(1988);
		amrGhose3Reference.setVolume(9);
		amrGhose3Reference.setStartPage(80);
		amrGhose3Reference.setEndPage(90);

		// The last reference has the largest page numbers, 3762 to 3772, in volume 102.
		alogp98Reference.addAuthor(new Author("Arup K.", "Ghose"));
		alogp98Reference.addAuthor(new Author("Vellarkad N.", "Viswanadhan"));
		alogp98Reference.addAuthor(new Author("John J.", "Wendoloski"));
		alogp98Reference.setTitle("Prediction of hydrophobic (lipophilic) properties of small organic molecules using fragmental methods: an analysis of ALOGP and CLOGP methods");
		alogp98Reference.setJournal("J. Phys. Chem. A");
		alogp98Reference.setYear(1998);
		alogp98Reference.setVolume(102);
		alogp98Reference.setStartPage(3762);
		alogp98Reference.setEndPage(3772);
	}

	/**
	 * The constructor is private because the class only holds static references and is never
	 * instantiated.
	 */
	private AlogPReferences() {
	}
}
