/*
 * Builds a global alignment of two sequences with a dynamic-programming score table. The
 * constructor loads scoring options by sequence type, puts a '_' sentinel before each sequence
 * string so index 0 stands for the empty prefix, seeds the first row and column with gap
 * penalties, and calls fillMatrix. fillMatrix scores each cell from its left, upper and diagonal
 * neighbours and records the winning move in traceback. It then walks traceback from the last cell
 * back to the sentinel to build the gapped strings. The aligned sequences, final score, identity
 * and similarity end up in the inherited fields.
 */
package unnamed;

import java.util.Iterator;

public final class NeedlemanWunschAlignment extends PairwiseAlignment {
    public NeedlemanWunschAlignment(Sequence firstSeq, Sequence secondSeq) {
        // The superclass keeps duplicates, while the monomers below are still read from the
        // sequences passed in.
        super(firstSeq.duplicate(), secondSeq.duplicate());
        gappedSeq1 = new String();
        gappedSeq2 = new String();
        // Only the first sequence's type picks the option set; for types other than DNA, RNA and
        // protein no settings are loaded and the fields keep their Java defaults.
        if(firstSeq.getType() == SequenceType.RNA || firstSeq.getType() == SequenceType.DNA) {
            affineGaps = SequenceSettings.nucleicNeedlemanWunschAffine.value;
            matrixName = SequenceSettings.nucleicNeedlemanWunschMatrix.value;
            matchScore = SequenceSettings.nucleicNeedlemanWunschMatch.value;
            mismatchScore = SequenceSettings.nucleicNeedlemanWunschMismatch.value;
            gapOpen = SequenceSettings.nucleicNeedlemanWunschOpen.value;
            gapExtend = SequenceSettings.nucleicNeedlemanWunschExtend.value;
        } else if(firstSeq.getType() == SequenceType.PROTEIN) {
            affineGaps = SequenceSettings.proteinNeedlemanWunschAffine.value;
            matrixName = SequenceSettings.proteinNeedlemanWunschMatrix.value;
            matchScore = SequenceSettings.proteinNeedlemanWunschMatch.value;
            mismatchScore = SequenceSettings.proteinNeedlemanWunschMismatch.value;
            gapOpen = SequenceSettings.proteinNeedlemanWunschOpen.value;
            gapExtend = SequenceSettings.proteinNeedlemanWunschExtend.value;
        }
        // Each monomer name is appended after the sentinel, and later code indexes single
        // characters; monomers A, C, G give "_ACG", length 4.
        gappedSeq1 += "_";
        for(Iterator iterator = firstSeq.getMonomers().iterator(); iterator.hasNext(); ) {
            Monomer monomer = (Monomer) iterator.next();
            gappedSeq1 += monomer.getName();
        }

        gappedSeq2 += "_";
        for(Iterator iterator1 = secondSeq.getMonomers().iterator(); iterator1.hasNext(); ) {
            Monomer monomer1 = (Monomer) iterator1.next();
            gappedSeq2 += monomer1.getName();
        }

        // The arrays are one larger than the strings in each dimension; filling and the traceback
        // walk use indices below the string lengths.
        scores = new int[gappedSeq1.length() + 1][gappedSeq2.length() + 1];
        traceback = new int[gappedSeq1.length() + 1][gappedSeq2.length() + 1];
        for(int i = 0; i < gappedSeq1.length(); i++) {
            for(int j = 0; j < gappedSeq2.length(); j++) {
                traceback[i][j] = 0;
            }
        }

        // The first gap costs gapOpen and each further one adds gapExtend; with open -10 and
        // extend -1, column 0 reads 0, -10, -11, -12.
        scores[1][0] = gapOpen;
        scores[0][1] = gapOpen;
        for(int k = 2; k <= gappedSeq1.length(); k++) {
            scores[k][0] = scores[k - 1][0] + gapExtend;
        }

        for(int l = 2; l < gappedSeq2.length(); l++) {
            scores[0][l] = scores[0][l - 1] + gapExtend;
        }

        fillMatrix();
    }

    private void fillMatrix() {
        // Indices start at 1 because row 0 and column 0 are the sentinel; their traceback entries
        // are never written and stay 0.
        for(int i = 1; i < gappedSeq1.length(); i++) {
            for(int j = 1; j < gappedSeq2.length(); j++) {
                // The matrix is looked up per cell, and match and mismatch both take the same
                // lookup, so either branch below adds that pair's matrix score. A
                // NullPointerException from the lookup falls back to gapOpen. An unrecognised
                // matrix name returns at once, before any aligned sequence is built.
                if(matrixName.equals("BLOSUM62")) {
                    try {
                        matchScore = BlosumMatrix.getScore(62, gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                        mismatchScore = BlosumMatrix.getScore(62, gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                    } catch(NullPointerException e1) {
                        matchScore = gapOpen;
                        mismatchScore = gapOpen;
                    }
                } else if(matrixName.equals("DNAFull")) {
                    try {
                        matchScore = DnaMatrix.getScore(gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                        mismatchScore = DnaMatrix.getScore(gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                    } catch(NullPointerException e2) {
                        matchScore = gapOpen;
                        mismatchScore = gapOpen;
                    }
                } else if(matrixName.equals("PAM")) {
                    try {
                        matchScore = Pam100Matrix.getScore(62, gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                        mismatchScore = Pam100Matrix.getScore(62, gappedSeq1.charAt(i), gappedSeq2.charAt(j));
                    } catch(NullPointerException e3) {
                        matchScore = gapOpen;
                        mismatchScore = gapOpen;
                    }
                } else {
                    return;
                }
                // k is the score of arriving from the left, a gap in the first sequence (code 2);
                // l is the score of arriving from above, a gap in the second sequence (code 3).
                int k;
                int l;
                if(affineGaps) {
                    // With affine gaps, a gap continues when the neighbour was itself reached by
                    // the same move and costs gapExtend; otherwise it opens at gapOpen. A left
                    // cell scoring -10 with code 2 and extend -1 gives k = -11.
                    if(traceback[i][j - 1] == 2) {
                        k = scores[i][j - 1] + gapExtend;
                    } else {
                        k = scores[i][j - 1] + gapOpen;
                    }
                    if(traceback[i - 1][j] == 3) {
                        l = scores[i - 1][j] + gapExtend;
                    } else {
                        l = scores[i - 1][j] + gapOpen;
                    }
                } else {
                    k = scores[i][j - 1] + gapOpen;
                    l = scores[i - 1][j] + gapOpen;
                }
                int i1;
                // The diagonal move pairs the two characters at i and j.
                if(gappedSeq1.charAt(i) == gappedSeq2.charAt(j)) {
                    i1 = scores[i - 1][j - 1] + matchScore;
                } else {
                    i1 = scores[i - 1][j - 1] + mismatchScore;
                }
                scores[i][j] = Math.max(k, Math.max(l, i1));
                // Ties prefer the diagonal, then left, then up; with k, l and i1 all equal to -5,
                // the cell gets code 1.
                if(Math.max(k, Math.max(l, i1)) == i1) {
                    traceback[i][j] = 1;
                } else if(Math.max(k, Math.max(l, i1)) == k) {
                    traceback[i][j] = 2;
                } else if(Math.max(k, Math.max(l, i1)) == l) {
                    traceback[i][j] = 3;
                } else {
                    traceback[i][j] = 0;
                }
            }

        }

        // The walk starts at the cell of the last two characters. Code 1 emits both characters,
        // code 3 emits the first sequence's character against '_', and code 2 emits '_' against
        // the second sequence's character. Code 0 appears only in row 0 and column 0, where the
        // walk goes up until j1 is 0 and then left. It ends after cell (0,0) emits the '_'
        // sentinel pair and k1 drops to -1.
        int j1 = gappedSeq1.length() - 1;
        int k1 = gappedSeq2.length() - 1;
        String s = "";
        String s1 = "";
        do {
            if(traceback[j1][k1] == 1) {
                s = s + gappedSeq1.charAt(j1);
                s1 = s1 + gappedSeq2.charAt(k1);
                j1--;
                k1--;
            } else if(traceback[j1][k1] == 3) {
                s = s + gappedSeq1.charAt(j1);
                s1 = s1 + "_";
                j1--;
            } else if(traceback[j1][k1] == 2) {
                s = s + "_";
                s1 = s1 + gappedSeq2.charAt(k1);
                k1--;
            } else if(traceback[j1][k1] == 0) {
                if(j1 != 0) {
                    s = s + gappedSeq1.charAt(j1);
                    s1 = s1 + "_";
                    j1--;
                } else {
                    s = s + "_";
                    s1 = s1 + gappedSeq2.charAt(k1);
                    k1--;
                }
            }
        } while(j1 >= 0 && k1 >= 0);
        // The strings were built back to front, so reversing puts the sentinel first and
        // substring(1) removes it; s = "CA_" gives "_AC" and then "AC".
        String s2 = (new StringBuilder(s)).reverse().substring(1).toString();
        String s3 = (new StringBuilder(s1)).reverse().substring(1).toString();
        // Both aligned sequences take the first sequence's type.
        alignedFirst = new Sequence(firstSequence.getType(), s2);
        alignedSecond = new Sequence(firstSequence.getType(), s3);
        // The score of the whole alignment is the cell of the last two characters, not the unused
        // extra row or column.
        score = scores[gappedSeq1.length() - 1][gappedSeq2.length() - 1];
        // computeScores reads alignedFirst and alignedSecond, so it must run after they are set.
        computeScores(matrixName);
    }

    public static String getName() {
        return "Needleman-Wunsch";
    }

    private final int scores[][];
    /**
     * Move codes per cell: 1 diagonal, 2 from the left, 3 from above, 0 unset.
     */
    private final int traceback[][];
    /**
     * Citation for the method, filled in by the static initializer when the class loads.
     */
    public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
    private String gappedSeq1;
    private String gappedSeq2;
    private boolean affineGaps;
    private String matrixName;
    private int matchScore;
    private int mismatchScore;
    private int gapOpen;
    private int gapExtend;

    static {
        reference.setTitle("A General Method Applicable to the Search for Similarities in the Amino Acid Sequence of Two Proteins");
        reference.addAuthor(new Author("Saul", "Needleman"));
        reference.addAuthor(new Author("Christian", "Wunsch"));
        reference.setJournal("J. Mol. Biol.");
        reference.setFirstPage(443);
        reference.setLastPage(453);
        reference.setVolume(48);
        reference.setYear(1969);
        reference.setMonth(Month.JULY);
        reference.setDay(21);
    }
}
