package unnamed;

/**
 * The IdentityCalculator class can be used to calculate the
 * percentage identity of two sequences.
 */
public final class IdentityCalculator {

	private Sequence sequenceA;
	private Sequence sequenceB;

	/**
	 * The IdentityCalculator constructor takes in two
	 * sequences and returns a calculator instance that
	 * can perform calculations on two sequences.
	 * @param a sequence A
	 * @param b sequence B
	 */
	public IdentityCalculator(final Sequence a, final Sequence b) {
		this.sequenceA = a;
		this.sequenceB = b;
	}

	/**
	 * The percentIdentity function is used to calculate the
	 * percentage identity of the two given sequences.
	 * @return Percentage Identity, or -1.0 if the sequences cannot be compared
	 */
	public final double percentIdentity() {
		int identicalResidues = 0;
		// There is no alignment, so residues are compared position by position. Empty sequences,
		// differing types or differing lengths return -1.0. The empty check also keeps the
		// division below from dividing by zero.
		if (this.sequenceA.getMonomers().size() > 0 &&
				this.sequenceB.getMonomers().size() > 0 &&
				this.sequenceA.getType() == this.sequenceB.getType() &&
				this.sequenceA.getMonomers().size() ==
				this.sequenceB.getMonomers().size()) {
			for (int i = 0; i < this.sequenceA.getMonomers().size(); i++) {
				// Only names are compared, so any two monomers with equal names count as
				// identical.
				if (this.sequenceA.getMonomers().get(i).getName().equals(
						this.sequenceB.getMonomers().get(i).getName())) identicalResidues++;
			}
		} else {
			return -1.0;
		}
		// Rounds to two decimals. For example, 2 of 3 identical gives 66.666…, then 6666.67 after
		// scaling, then 6667 after rounding, which becomes 66.67.
		final double percentageIdentity = Math.round (
				(((double) identicalResidues) / ((double) this.sequenceA.getMonomers().size())
						* 100.0) * 100.0) / 100.0;
		return percentageIdentity;
	}

    /**
     * Private and not final, unlike the citation fields of the other classes.
     */
    private static Reference citation;
	static {
        Reference tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.setTitle("Quantification of the variation in percentage identity for protein sequence alignments");
        tempCitation.addAuthor(new Author("GPS", "Raghava")); tempCitation.addAuthor(new Author("Geoffrey", "J", "Barton"));
        tempCitation.setVolume(7); tempCitation.setJournalName("BMC Bioinformatics"); tempCitation.setIssue(19);
        tempCitation.setMonth(Month.SEPTEMBER); tempCitation.setYear(2006);
        citation = tempCitation;
    }
}
