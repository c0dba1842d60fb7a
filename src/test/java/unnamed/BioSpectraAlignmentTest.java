package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

public class BioSpectraAlignmentTest {

    private static AlignmentModel align(AlignmentAlgorithm algorithm, String... residues) {
        AlignmentModel model = new AlignmentModel();
        ArrayList input = new ArrayList();
        for (String r : residues) {
            input.add(new Sequence(SequenceType.detect(r), r));
        }
        model.setInputSequences(input);
        model.setAlignmentName(algorithm.getLabel());
        model.runAlignment();
        return model;
    }

    private static String residues(AlignmentModel model, int i) {
        return ((Sequence) model.getAlignedSequences().get(i)).getResidues();
    }

    /** Global and local pairwise alignment with their identity, and a progressive alignment. */
    @Test
    public void alignsPairsAndGroups() {
        AlignmentModel global = align(AlignmentAlgorithm.NEEDLEMAN_WUNSCH, "ACGTACGT", "ACGTCGT");
        assertEquals("Needleman-Wunsch", global.getAlignmentName());
        assertEquals("ACGTACGT", residues(global, 0));
        assertEquals("ACGT_CGT", residues(global, 1));
        assertEquals(87.5, global.getScores()[1], 0.01);

        AlignmentModel local = align(AlignmentAlgorithm.SMITH_WATERMAN, "GGGACGTCCC", "TTACGTAA");
        assertEquals("ACGT", residues(local, 0));
        assertEquals("ACGT", residues(local, 1));
        assertEquals(20.0, local.getScores()[0], 0.01);

        AlignmentModel group = align(AlignmentAlgorithm.PROGRESSIVEALIGNMENT, "ACGTACGT", "ACGTCGT", "ACGAACGT");
        assertEquals("Progressive Alignment", group.getAlignmentName());
        assertFalse(group.getAlignedSequences().isEmpty());
    }

    /** Proteins score with BLOSUM62; a symbol outside the matrix throws, which the aligners count as a gap. */
    @Test
    public void substitutionMatrices() {
        assertEquals(4, BlosumMatrix.score(62, 'A', 'A'));
        assertEquals(-4, BlosumMatrix.getScore(62, 'W', 'B'));
        assertEquals(5, DnaMatrix.score('U', 'T'));
        assertEquals(-9, Pam100Matrix.score(62, 'W', 'D'));
        try {
            BlosumMatrix.score(62, '_', 'A');
            throw new AssertionError("a gap has no score");
        } catch (NullPointerException expected) {
        }
    }
}
