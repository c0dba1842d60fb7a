/*
 * Tests sequence alignment, both on its own and through the sequence window. The align helper
 * wraps residue strings in an AlignmentModel and runs one algorithm, and the tests then read back
 * the aligned rows, the scores and the guide tree. That tree is taken as the last TreeNode found
 * in getAlignmentGaps. hasCherry and leafY walk the tree recursively, with a non-TreeNode child
 * being a Sequence leaf. The window tests share the singleton MainController's sequence list, so
 * each copies it first and restores it in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class BioSpectraAlignmentTest {

    /** The sequence editor's start names its product first, as SequenceLauncher.main does. */
    @BeforeClass
    public static void product() {
        // The product is set only while it is still null, so one that an earlier test class set is
        // kept.
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
    }

    /**
     * Each input's SequenceType is detected from its own letters. The algorithm's label becomes
     * the model's name, which the tests read back, for example "Needleman-Wunsch".
     */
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

    /**
     * The aligned list is raw, hence the cast; gaps in the returned residues show as '_'.
     */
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
        // Identity is 87.5 because 7 of the 8 columns match and the single gap column does not: 7
        // / 8 = 87.5 %.
        assertEquals(87.5, global.getScores()[1], 0.01);

        // A local alignment keeps only the shared ACGT core of each sequence and drops the
        // unmatched flanks.
        AlignmentModel local = align(AlignmentAlgorithm.SMITH_WATERMAN, "GGGACGTCCC", "TTACGTAA");
        assertEquals("ACGT", residues(local, 0));
        assertEquals("ACGT", residues(local, 1));
        // 20.0 fits four matches at 5 each, the score DnaMatrix gives the matching pair tested
        // below.
        assertEquals(20.0, local.getScores()[0], 0.01);

        AlignmentModel group = align(AlignmentAlgorithm.PROGRESSIVEALIGNMENT, "ACGTACGT", "ACGTCGT", "ACGAACGT");
        assertEquals("Progressive Alignment", group.getAlignmentName());
        // For three sequences only the name and a non-empty result are checked, not the exact
        // rows.
        assertFalse(group.getAlignedSequences().isEmpty());
    }

    /**
     * The phylogenetic tree that the tree window draws joins the two most alike sequences into one
     * branch; a pair before the first joined one still joins each other, not the new branch.
     */
    @Test
    public void treeJoinsTheClosestPair() {
        // Sequences 0 and 2 differ only in their last residue, as do 1 and 3, so 0 and 2 must end
        // up as the two children of one node.
        AlignmentModel model = align(AlignmentAlgorithm.PROGRESSIVEALIGNMENT, "ACGTACGTAC", "TTGCATGCAT", "ACGTACGTAA", "TTGCATGCAA");
        assertTrue(hasCherry(root(model), model.getInputSequences().get(0), model.getInputSequences().get(2)));
        // The two identical C runs join first. The A pair, which differs in one residue and comes
        // earlier in the input, must still form its own cherry rather than join that new branch.
        model = align(AlignmentAlgorithm.PROGRESSIVEALIGNMENT, "AAAAAAAAAA", "AAAAAAAAAT", "CCCCCCCCCC", "CCCCCCCCCC", "GGGGGGGGGG");
        assertTrue(hasCherry(root(model), model.getInputSequences().get(0), model.getInputSequences().get(1)));
    }

    /**
     * The loop keeps overwriting, so the last TreeNode in the list is the root; it is null if the
     * list holds none.
     */
    private static TreeNode root(AlignmentModel model) {
        TreeNode root = null;
        for (Object node : model.getAlignmentGaps()) {
            if (node instanceof TreeNode) root = (TreeNode) node;
        }
        return root;
    }

    /** The sequence window's Align button: the open sequences of the selected type, aligned, give the tree window its tree. */
    @Test
    public void windowAlignsItsSequencesForTheTree() {
        MainController controller = MainController.getInstance();
        // The UI is built only once per run, so the view and the list of sequences are shared with
        // other tests.
        if (controller.getUiContext().getSequenceView() == null) controller.getUiContext().build(controller);
        ArrayList sequences = controller.getModel().getSequences();
        // This copy is what the finally block restores, because the live list is cleared and
        // refilled.
        ArrayList before = new ArrayList(sequences);
        sequences.clear();
        int uid = 1;
        for (String r : new String[] {"ACGTACGTAC", "TTGCATGCAT", "ACGTACGTAA", "TTGCATGCAA"}) {
            Sequence sequence = new Sequence(SequenceType.DNA, r);
            sequence.setTitle("s" + uid);
            sequence.setUid(uid++);
            sequences.add(sequence);
        }
        // The protein sequence has a different type from the four DNA ones, so the four combo
        // boxes checked below hold only the DNA sequences.
        sequences.add(new Sequence(SequenceType.PROTEIN, "MKWL"));
        try {
            controller.refresh();
            assertTrue(controller.getUiContext().getToolBar().getAlignment().isEnabled());
            controller.prepareAlignment();
            assertEquals(4, controller.getModel().getComboBoxes().size());
            controller.alignSequences(AlignmentAlgorithm.PROGRESSIVEALIGNMENT);
            TreeNode root = null;
            for (Object node : controller.getModel().getAlignmentGaps()) {
                if (node instanceof TreeNode) root = (TreeNode) node;
            }
            assertTrue(hasCherry(root, sequences.get(0), sequences.get(2)));
            // every residue of every sequence stays in the aligned rows
            ArrayList<String> rows = new ArrayList<String>();
            // '_' gaps are stripped. Each expected residue string must then be removed from the
            // rows; remove returns false if it is absent, so no residue can be lost or altered.
            for (Object row : controller.getModel().getAlignedSequences()) rows.add(((Sequence) row).getResidues().replace("_", ""));
            for (int i = 0; i < 4; i++) assertTrue(rows.remove(((Sequence) sequences.get(i)).getResidues()));
            controller.alignSequences(AlignmentAlgorithm.NEEDLEMAN_WUNSCH);
            // A pairwise method yields just two aligned rows even though four sequences are open.
            assertEquals(2, controller.getModel().getAlignedSequences().size());
            assertEquals(40.0, controller.getModel().getScores()[1], 0.01);
        } finally {
            // The shared list is restored even when an assertion fails.
            sequences.clear();
            sequences.addAll(before);
        }
    }

    /** The Align button keeps two sequences with equal labels apart, and the progressive method shows no unset score. */
    @Test
    public void alignButtonKeepsEqualLabelsApart() throws Exception {
        ArrayList before = new ArrayList(MainController.getInstance().getModel().getSequences());
        Sequence a = SequenceFormat.parseFirst(">a\nACGTACGTAC\n", new FastaFormat()), b = SequenceFormat.parseFirst(">b\nACGTTCGTAC\n", new FastaFormat());
        MainController controller = BioSpectraSequenceTest.window(a, b);
        try {
            // The toolbar's Align button opens the "Align Sequences" dialog. Its own Align button
            // is clicked later on the event thread, and the test then waits for the result dialog
            // titled "Progressive Alignment".
            Dialog align = BioSpectraSequenceTest.dialog(controller.getUiContext().getToolBar().getAlignment()::doClick, "Align Sequences");
            EventQueue.invokeLater(BioSpectraSequenceTest.button(align, "Align")::doClick);
            Dialog result = BioSpectraSequenceTest.dialog(null, "Progressive Alignment");
            // The model's inputs must be the very objects a and b, in that order.
            assertEquals(Arrays.asList(a, b), controller.getModel().getInputSequences());
            // No label in the result dialog may contain "Score".
            for (JLabel label : AppMainWindowTest.all(result, JLabel.class, new ArrayList<>())) assertFalse(label.getText(), String.valueOf(label.getText()).contains("Score"));
            EventQueue.invokeAndWait(() -> { result.dispose(); align.dispose(); });
        } finally {
            controller.getModel().getSequences().clear();
            controller.getModel().getSequences().addAll(before);
        }
    }

    /** The tree window lays a right branch deeper than the left one's leftmost path out apart: all its leaves above the left branch's. */
    @Test
    public void treeWindowKeepsADeepRightBranchApart() throws Exception {
        ArrayList before = new ArrayList(MainController.getInstance().getModel().getSequences());
        ArrayList<Sequence> held = new ArrayList<Sequence>();
        // Eight 8-residue DNA sequences are titled s0 to s7 and given uids 1 to 8.
        for (String r : "TGGGTCAT GGGACCAG AATGGCGT AACCACTG AGGCGGGA CTAAGAGC CTCGCGCC CATTCCGA".split(" ")) {
            Sequence sequence = new Sequence(SequenceType.DNA, r);
            sequence.setTitle("s" + held.size());
            sequence.setUid(held.size() + 1);
            held.add(sequence);
        }
        MainController controller = BioSpectraSequenceTest.window(held.toArray(new Sequence[0]));
        try {
            EventQueue.invokeAndWait(() -> { controller.prepareAlignment(); controller.alignSequences(AlignmentAlgorithm.PROGRESSIVEALIGNMENT); });
            Dialog tree = BioSpectraSequenceTest.dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Phylogenetic Tree...")::doClick, "Phylogenetic Tree");
            EventQueue.invokeAndWait(() -> {
                // The tree panel is painted into an 800 by 800 TYPE_INT_RGB image. leafY then
                // reads each leaf's origin after this paint.
                AppMainWindowTest.all(tree, TreePanel.class, new ArrayList<>()).get(0).paint(new java.awt.image.BufferedImage(800, 800, 1).getGraphics());
                tree.dispose();
            });
            TreeNode root = root(controller.getModel());
            // Screen y grows downwards, so the right branch's largest leaf y being below the left
            // branch's smallest puts every right leaf above every left leaf.
            assertTrue(leafY(root.getRight()).getMax() < leafY(root.getLeft()).getMin());
        } finally {
            controller.getModel().getSequences().clear();
            controller.getModel().getSequences().addAll(before);
        }
    }

    /**
     * Gathers the y of every leaf origin in the subtree, so getMin and getMax span the whole
     * branch.
     */
    private static java.util.IntSummaryStatistics leafY(Object node) {
        java.util.IntSummaryStatistics y = new java.util.IntSummaryStatistics();
        if (node instanceof TreeNode) {
            y.combine(leafY(((TreeNode) node).getLeft()));
            y.combine(leafY(((TreeNode) node).getRight()));
        } else {
            y.accept(((Sequence) node).getOrigin().y);
        }
        return y;
    }

    /**
     * Returns true if some node has exactly a and b as its two children, in either order. Children
     * are compared by identity, not equality.
     */
    private static boolean hasCherry(Object node, Object a, Object b) {
        if (!(node instanceof TreeNode)) return false;
        TreeNode t = (TreeNode) node;
        return (t.getLeft() == a && t.getRight() == b) || (t.getLeft() == b && t.getRight() == a)
                || hasCherry(t.getLeft(), a, b) || hasCherry(t.getRight(), a, b);
    }

    /** Proteins score with BLOSUM62; a symbol outside the matrix throws, which the aligners count as a gap. */
    @Test
    public void substitutionMatrices() {
        // A against A under BLOSUM62 scores 4, and getScore gives -4 for W against B. DnaMatrix
        // scores U against T as 5. Pam100Matrix gives -9 for W against D.
        assertEquals(4, BlosumMatrix.score(62, 'A', 'A'));
        assertEquals(-4, BlosumMatrix.getScore(62, 'W', 'B'));
        assertEquals(5, DnaMatrix.score('U', 'T'));
        assertEquals(-9, Pam100Matrix.score(62, 'W', 'D'));
        try {
            // '_' is not in the matrix, so scoring it throws a NullPointerException, which the
            // catch below expects.
            BlosumMatrix.score(62, '_', 'A');
            // This line is reached only if no exception was thrown.
            throw new AssertionError("a gap has no score");
        } catch (NullPointerException expected) {
        }
    }
}
