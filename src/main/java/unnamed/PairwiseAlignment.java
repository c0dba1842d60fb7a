/*
 * Base for two-sequence alignments. It keeps the input pair and the aligned results that a
 * subclass fills in, then derives percent identity and similarity from the aligned pair through
 * the calculator classes. A subclass sets alignedFirst, alignedSecond and score, then calls
 * computeScores.
 */
package unnamed;

public abstract class PairwiseAlignment {
    public PairwiseAlignment(Sequence firstSeq, Sequence secondSeq) {
        // Both read 0 until computeScores runs.
        identity = 0.0D;
        similarity = 0.0D;
        firstSequence = firstSeq;
        secondSequence = secondSeq;
    }

    /**
     * Identity is computed before similarity; both read the aligned fields.
     */
    public final void computeScores(String matrixName) {
        computeIdentity();
        computeSimilarity(matrixName);
    }

    private void computeSimilarity(String matrixName) {
        if(alignedFirst == null || alignedSecond == null) {
            similarity = -1D;
        }
        // The matrix name is passed to the calculator together with the aligned pair.
        similarity = new SimilarityCalculator(alignedFirst, alignedSecond).similarityByMatrix(matrixName);
    }

    private void computeIdentity() {
        if(alignedFirst == null || alignedSecond == null) {
            identity = -1D;
        }
        identity = (new IdentityCalculator(alignedFirst, alignedSecond)).percentIdentity();
    }

    public final double getIdentity() {
        return identity;
    }

    public final double getSimilarity() {
        return similarity;
    }

    public final Sequence getAlignedFirst() {
        return alignedFirst;
    }

    public final Sequence getAlignedSecond() {
        return alignedSecond;
    }

    /**
     * Holds whatever the subclass stored; the global alignment stores its final table cell.
     */
    public final int getScore() {
        return score;
    }

    protected Sequence firstSequence;
    private Sequence secondSequence;
    protected Sequence alignedFirst;
    protected Sequence alignedSecond;
    private double identity;
    private double similarity;
    protected int score;
    /**
     * Citation filled in once by the static initializer.
     */
    private static Reference reference;

    static {
        reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        reference.setTitle("Quantification of the variation in percentage identity for protein sequence alignments");
        reference.addAuthor(new Author("Geoffery", "Barton"));
        reference.addAuthor(new Author("GPS", "Raghava"));
        reference.setPublisher("BMC Bioinformatics");
        reference.setFirstPage(1);
        reference.setLastPage(4);
        reference.setYear(2006);
        reference.setMonth(Month.SEPTEMBER);
        reference.setDay(19);
    }
}
