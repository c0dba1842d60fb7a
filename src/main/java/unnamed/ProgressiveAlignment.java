/*
 * Aligns several sequences progressively. It aligns every ordered pair globally and turns each
 * pair's percent identity into a distance. A NeighborJoiningTree builds from those distances, its
 * root cluster becomes the alignment, and the inherited computeIdentity scores that alignment's
 * columns.
 */
package unnamed;

import java.util.ArrayList;

public final class ProgressiveAlignment extends PercentIdentity {
    public ProgressiveAlignment(ArrayList alignedSequences) {
        super(alignedSequences);
        // The tree gets the distance array before the array is filled; buildTree runs only after
        // every entry is set.
        distances = new double[alignedSequences.size()][alignedSequences.size()];
        theTree = new NeighborJoiningTree(alignedSequences, distances);
        for(int i = 0; i < distances.length; i++) {
            for(int j = 0; j < distances[0].length; j++) {
                // Every ordered pair is aligned, including i == j, so n sequences run n*n
                // alignments; pairwise keeps only the latest one.
                pairwise = new NeedlemanWunschAlignment((Sequence) super.sequences.get(i), (Sequence) super.sequences.get(j));
                if(i == j) {
                    distances[i][j] = 0.0D;
                } else {
                    // The distance is the pair's percent difference, so the most alike pair is
                    // the closest and the tree joins it first.
                    distances[i][j] = 100.0D - pairwise.getIdentity();
                }
            }
        }

        // buildTree needs the full matrix, and computeIdentity needs alignments set, so the order
        // here matters.
        theTree.buildTree();
        alignments = theTree.getRootCluster();
        computeIdentity();
    }

    /**
     * Returns the tree's node list, not the root cluster held in alignments.
     */
    public final ArrayList getAlignedSequences() {
        return theTree.getNodes();
    }

    public final static String getName() {
        return "Progressive Alignment";
    }

    private final double distances[][];
    private NeedlemanWunschAlignment pairwise;
    private final NeighborJoiningTree theTree;
    /**
     * Citation filled in by the static initializer.
     */
    public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

    static {
        reference.setTitle("CLUSTAL W: improving the sensitivity of progressive multiple sequence alignment through sequence weighting, position-specific gap penalties and weight matrix choice.");
        reference.setUrl("http://www.ncbi.nlm.nih.gov/pmc/articles/PMC308517/pdf/nar00046-0131.pdf");
        reference.addAuthor(new Author("J.D.", "Thompson"));
        reference.addAuthor(new Author("D.G.", "Higgins"));
        reference.setJournal("Nucleic Acids Res");
        reference.setIssue(22);
        reference.setDay(11);
        reference.setMonth(Month.NOVEMBER);
        reference.setYear(1994);
        reference.addAuthor(new Author("T.J.", "Gibson"));
    }
}
