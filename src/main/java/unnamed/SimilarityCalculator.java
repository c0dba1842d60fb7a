package unnamed;

/**
 * The SimilarityCalculator class can be used to calculate
 * the percentage similarity of two molecules given two
 * input sequences.
 */
public final class SimilarityCalculator {

	private Sequence sequenceA;
	private Sequence sequenceB;

	/**
	 * The SimilarityCalculator constructor can be used to
	 * create a calculator instance given two sequences.
	 * Calculations can be performed on the given sequences
	 * using the methods of this class.
	 * @param a Sequence A
	 * @param b Sequence B
	 */
	public SimilarityCalculator(final Sequence a, final Sequence b) {
		this.sequenceA = a;
		this.sequenceB = b;
	}

	/**
	 * The similarityByMatrix function uses a scoring matrix
	 * (BLOSUM62 or DNAFull) to calculate the percentage similarity
	 * between the two sequences of interest. For any other matrix
	 * name, residues are compared by nucleotide family (DNA/RNA)
	 * or by amino acid name (protein). The calculation
	 * is performed using a ratio of the number of positively
	 * scoring amino acids or nucleotides to the total number
	 * of residues. Gaps ("_") never count as similar.
	 * @param matrix BLOSUM62, DNAFull, or any other {@link String}
	 * @return Percentage Similarity, or -1.0 if the sequences cannot be compared
	 */
	public final double similarityByMatrix(final String matrix) {
		int similar = 0;
		// This uses the same position-by-position precondition as percentIdentity. Anything that
		// fails it returns -1.0, and the check rules out division by zero.
		if (this.sequenceA.getMonomers().size() > 0 &&
				this.sequenceB.getMonomers().size() > 0 &&
				this.sequenceA.getType() == this.sequenceB.getType() &&
				this.sequenceA.getMonomers().size() ==
				this.sequenceB.getMonomers().size()) {
			// Matrix names match exactly and are case-sensitive. "blosum62" falls through to the
			// type-based comparison.
			if (matrix.equals("BLOSUM62")) {
				for (int i = 0; i < Math.min(this.sequenceA.getMonomers().size(),
						this.sequenceB.getMonomers().size()); i++) {
					// Gap positions are skipped but still count in the denominator. With 10
					// residues, 2 gap positions and 8 positive scores, the result is 80.0.
					if (!this.sequenceA.getMonomers().get(i).getName().equals("_") && !this.sequenceB.getMonomers().get(i).getName().equals("_")) {
						// Only the first character of each name is scored. A pair counts only if
						// its score is strictly above 0.
						if (BlosumMatrix.score(62, this.sequenceA.getMonomers().get(i).getName().charAt(0),
								this.sequenceB.getMonomers().get(i).getName().charAt(0)) > 0) similar++;
					}
				}
			} else if (matrix.equals("DNAFull")) {
				for (int i = 0; i < Math.min(this.sequenceA.getMonomers().size(),
						this.sequenceB.getMonomers().size()); i++) {
					if (!this.sequenceA.getMonomers().get(i).getName().equals("_") && !this.sequenceB.getMonomers().get(i).getName().equals("_")) {
						if (DnaMatrix.score(this.sequenceA.getMonomers().get(i).getName().charAt(0),
								this.sequenceB.getMonomers().get(i).getName().charAt(0)) > 0) similar++;
					}
				}
			} else if (this.sequenceA.getType() == SequenceType.DNA || this.sequenceA.getType() == SequenceType.RNA) {
				for (int i = 0; i < Math.min(this.sequenceA.getMonomers().size(),
						this.sequenceB.getMonomers().size()); i++) {
					if (!this.sequenceA.getMonomers().get(i).getName().equals("_") && !this.sequenceB.getMonomers().get(i).getName().equals("_")) {
						// Compares the family of the first nucleotide of each monomer. Equal
						// families count as similar.
						if (this.sequenceA.getMonomers().get(i).getNucleotides().get(0).getFamily().equals(
								this.sequenceB.getMonomers().get(i).getNucleotides().get(0).getFamily())) similar++;						
					}
				}
			} else if (this.sequenceA.getType() == SequenceType.PROTEIN) {
				for (int i = 0; i < Math.min(this.sequenceA.getMonomers().size(),
						this.sequenceB.getMonomers().size()); i++) {
					if (!this.sequenceA.getMonomers().get(i).getName().equals("_") && !this.sequenceB.getMonomers().get(i).getName().equals("_")) {
						// Compares the name of the first amino acid of each monomer.
						if (this.sequenceA.getMonomers().get(i).getAminoAcids().get(0).getName().equals(
								this.sequenceB.getMonomers().get(i).getAminoAcids().get(0).getName())) similar++;	
					}
				}
			}
		} else {
			return -1.0;
		}

		// If no branch matched the type, similar stays 0 and the result is 0.0, not -1.0. Rounding
		// to two decimals works as in IdentityCalculator.
		final double percentageSimilarity = Math.round (
				(((double) similar) / ((double) this.sequenceA.getMonomers().size())
						* 100.0) * 100.0) / 100.0;
		return percentageSimilarity;
	}
}
