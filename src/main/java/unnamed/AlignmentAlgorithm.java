package unnamed;

/**
 * Enum for selecting an alignment algorithm for pairwise or multi-sequence alignments.
 *
 */
public enum AlignmentAlgorithm
{
    /**
     * Each constant carries the display name returned by getLabel.
     */
    PROGRESSIVEALIGNMENT("Progressive Alignment"), SMITH_WATERMAN("Smith-Waterman"), NEEDLEMAN_WUNSCH("Needleman-Wunsch");

    private String label;

    private AlignmentAlgorithm(String label)
    {
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }
}
