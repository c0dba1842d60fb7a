/*
 * Holds the six alignment settings (gap and extension penalties, match and mismatch scores,
 * threshold and scoring matrix) as ColourEntry values. Each one is set from
 * ColourEntry.createDefault() when the set is built and is replaced whole by its setter. The
 * getters hand back the stored entry itself, so every caller holding it shares the same object.
 */
package unnamed;

/**
 * This class is used to maintain user entered parameter values for alignments.
 *
 */
public final class ParameterSet
{
    /**
     * None of these is null after construction; a setter replaces one entry without touching the
     * others and stores exactly the entry it is given.
     */
    private ColourEntry gapPenalty, extensionPenalty, matchScore, mismatchScore, threshold, scoringMatrix;

    public ParameterSet()
    {
        gapPenalty = ColourEntry.createDefault();
        extensionPenalty = ColourEntry.createDefault();
        matchScore = ColourEntry.createDefault();
        mismatchScore = ColourEntry.createDefault();
        threshold = ColourEntry.createDefault();
        scoringMatrix = ColourEntry.createDefault();
    }

    public final ColourEntry getScoringMatrix()
    {
        return scoringMatrix;
    }

    public final void setScoringMatrix(ColourEntry matrix)
    {
        scoringMatrix = matrix;
    }

    public final ColourEntry getExtensionPenalty()
    {
        return extensionPenalty;
    }

    public final void setExtensionPenalty(ColourEntry penalty)
    {
        extensionPenalty = penalty;
    }

    public final ColourEntry getThreshold()
    {
        return threshold;
    }

    public final void setThreshold(ColourEntry thresholdPtr)
    {
        threshold = thresholdPtr;
    }

    public final ColourEntry getMismatchScore()
    {
        return mismatchScore;
    }

    public final void setMismatchScore(ColourEntry mismatch)
    {
        mismatchScore = mismatch;
    }

    public final ColourEntry getMatchScore()
    {
        return matchScore;
    }

    public final void setMatchScore(ColourEntry match)
    {
        matchScore = match;
    }

    public final ColourEntry getGapPenalty()
    {
        return gapPenalty;
    }

    public final void setGapPenalty(ColourEntry penalty)
    {
        gapPenalty = penalty;
    }
}
