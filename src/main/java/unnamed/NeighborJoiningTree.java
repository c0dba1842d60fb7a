package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a tree by joining the pair with the lowest Q value until two nodes remain, then aligns
 * the sequences cluster by cluster in join order.
 */
public final class NeighborJoiningTree
{
    public static final Reference reference;

    static
    {
        reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        reference.setTitle("Calculation of evolutionary trees from sequence data");
        reference.addAuthor((new Author("LYNN", "C", "KLOTZ")));
        reference.addAuthor((new Author("NED", "KOMAR")));
        reference.addAuthor((new Author("ROGER", "L", "BLANKEN")));
        reference.addAuthor((new Author("RALPH", "M", "MITCHELL")));
        reference.setInstitution("DepartmentofBiochemistryandMolecularBiology,HarvardUniversity,Cambridge,Massachusetts");
        reference.setStartPage(4673);
        reference.setEndPage(4680);
        reference.setVolume(76);
        reference.setJournal("Evoltuion");
        reference.setDay(29);
        reference.setMonth(Month.MAY);
        reference.setYear(1979);
    }

    /*
     * This class will build a neighbor joining tree for visualization
     *
     */

    private final double[][] qMatrix;

    /**
     * The matrix keeps its full n by n size. Rows and columns of merged nodes are zeroed, not
     * removed, so index i here always matches index i in nodes.
     */
    private double[][] distances;

    private int minRow = 0;
    private int minCol = 0;

    /**
     * Per-index sums of the current distances, recomputed on every pass. Zeroed rows add nothing.
     */
    private final ArrayList rowSums = new ArrayList();

    /**
     * Slot i holds a Sequence, a TreeNode, or null once it has been merged into another slot.
     */
    private final ArrayList nodes;
    /**
     * TreeNodes in creation order. A node's position here is also the index of its aligned cluster
     * in clusters.
     */
    private final ArrayList joins = new ArrayList();
    private final ArrayList clusters = new ArrayList();
    private final HashMap leafIndex = new HashMap();
    private int activeCount = 0;

    /* constructor will be passed a list of sequences and a matrix */
    public NeighborJoiningTree(ArrayList nodesList, double[][] distance)
    {
        // The caller's array is used directly at first. The first update pass writes its diagonal
        // to 0.
        distances = distance;
        nodes = new ArrayList();
        nodes.addAll(nodesList);
        // Assumes a square matrix with at least one row, and one node per row.
        qMatrix = new double[distance.length][distance[0].length];
        activeCount = distance.length;
    }

    /*
     * build the tree by joining sequences or node pairs
     */
    public final void buildTree()
    {
        // Each pass merges one pair. The loop normally ends at the break once exactly two nodes
        // remain and have been joined.
        while (activeCount >= 2)
        {
            //calculate net distance for each node in tree
            rowSums.clear();
            double totalSum;
            for (int col = 0; col < distances[0].length; col++)
            { //column by column
                totalSum = 0;
                for (int row = 0; row < distances.length; row++)
                {
                    // The diagonal is skipped. Entries for merged nodes are already 0.
                    if (col != row)
                    {
                        totalSum += distances[row][col];
                    }
                }
                rowSums.add(totalSum);
            } //net distances found

            //calculate Q matrix
            for (int row = 0; row < distances[0].length; row++)
            {
                for (int col = 0; col < distances.length; col++)
                {
                    if (row == col)
                    {
                        qMatrix[row][col] = 0.0d;
                    } else if (nodes.get(row) == null || nodes.get(col) == null)
                    {
                        qMatrix[row][col] = 0.0d;
                    } else
                    qMatrix[row][col] = distances[row][col] - ((Double) rowSums.get(row) + (Double) rowSums.get(col)) / (activeCount - 2);
                }
            }
            //Q-Matrix made

            //iterate through Q matrix to make join the two
            double minValue = Double.POSITIVE_INFINITY; //set absurd for the min
            for (int row = 0; row < qMatrix.length; row++)
            {
                // Only the upper triangle is scanned, so minRow is always less than minCol.
                for (int col = row + 1; col < qMatrix[0].length; col++)
                {
                    // Zero marks diagonal or removed entries and is skipped. If every entry is
                    // zero, minRow and minCol keep their previous values.
                    if (qMatrix[row][col] < minValue && qMatrix[row][col] != 0)
                    {
                        minValue = qMatrix[row][col];
                        minRow = row;
                        minCol = col;
                    }
                }
            }

            /*
             *  ********* we found the minimum pair ***********
             */


            //calculate branch distance for leaf nodes and leaf pairs
            double distance1 = distances[minRow][minCol] / 2.0d + ((double) rowSums.get(minRow) - (double) rowSums.get(minCol)) / (2 * (activeCount - 2));
            // Branch to nodes[minRow] is d/2 + (r_i - r_j) / (2(n - 2)). With d=5, r_i=20, r_j=16
            // and n=4 that is 2.5 + 1 = 3.5, so distance2 = |5 - 3.5| = 1.5. Only distance2 is
            // forced non-negative.
            double distance2 = Math.abs(distances[minRow][minCol] - distance1);

            //create the new node from found min
            TreeNode newNode = new TreeNode(nodes.get(minRow), nodes.get(minCol), distance1, distance2);
            //add it to the collection of joins to make for tree
            joins.add(newNode);

            //change the row entry to the joined nodes being used
            nodes.set(minRow, newNode);

            //set the min col undefined
            nodes.set(minCol, null);
            // The new node takes slot minRow and slot minCol is emptied, so one fewer node is
            // active.
            activeCount--; //reduced count of active sequences/nodes


            //now, we have to update the distance matrix and discard the joined sequences/pairs
            //setup a new matrix with smaller row/column size


            double[][] newDistance = new double[distances.length][distances[0].length];
            for (int col = 0; col < distances[0].length; col++)
            {
                for (int row = 0; row < distances.length; row++)
                {
                    // This zeroes the old matrix's diagonal. The new matrix's diagonal is already
                    // 0 from allocation.
                    if (col == row)
                    {
                        distances[row][col] = 0;
                    }
                    else if (col == minCol || row == minCol)
                    { //this is the single col or row
                        // Zeroing the merged slot makes it skipped by the Q search and adds
                        // nothing to the sums.
                        newDistance[row][col] = 0; //set to empty if this is old. Discard pairs
                    } else if ( //if this is one of the two column/row pairs we are looking for
                            row == minRow
                                    || col == minRow)
                    {
                        //if we've blanked the old before accessing
                        if (nodes.get(row) == null || nodes.get(col) == null)
                        {
                            newDistance[row][col] = 0;
                        } else
                        {
                            //represent the distance by branches of single parent node
                            //i > j ? i,j : j,i
                            if (row > col)
                            {
                                // Distance to the new node is (d(minRow,k) + d(minCol,k) -
                                // d(minRow,minCol)) / 2, with k whichever of row and col is not
                                // minRow. With 7, 5 and 4 this gives 4.
                                int k = (row == minRow) ? col : row;
                                newDistance[row][col] = ((distances[minRow][k] + distances[minCol][k]) - distances[minRow][minCol]) / 2.0d;
                            } else
                            {
                                int k = (col == minRow) ? row : col;
                                newDistance[row][col] = ((distances[minRow][k] + distances[minCol][k]) - distances[minRow][minCol]) / 2.0d;
                            }
                        }
                    }
                    //we're looking at the other rows to copy
                    else
                    newDistance[row][col] = distances[row][col];
                }
            }

            distances = newDistance; //store the new array

            //check if two nodes remain, if so, we join
            int remainCount = 0;
            int firstPair = -1;
            int secondPair = -1;
            for (int i = 0; i < nodes.size(); i++)
            {
                if (nodes.get(i) != null)
                    remainCount++;
            }

            // The last two nodes are joined with their distance split evenly between the two
            // branches.
            if (remainCount == 2)
            { //two remain, lets join em
                for (int i = 0; i < nodes.size(); i++)
                { //find the two remaining portions
                    if (nodes.get(i) != null)
                    { //make this tracking the pair
                        if (firstPair == -1)
                        { //first pair is blank, open slot
                            firstPair = i;
                        } else if (secondPair == -1)
                        {
                            secondPair = i;
                        } else
                        { //we've already found a pair, escape from loop
                            break;
                        }
                    }
                }

                //pairs found, determine distance, join, create
                double finalDist = distances[firstPair][secondPair];
                TreeNode finalNode = null;

                // The side holding a TreeNode becomes the left child of the final node.
                if (nodes.get(firstPair) instanceof TreeNode)
                { //just pass both
                    TreeNode lastTree = (TreeNode) nodes.get(firstPair);
                    finalNode = new TreeNode(lastTree, nodes.get(secondPair), Math.abs(finalDist / 2.0d), Math.abs(finalDist / 2.0d));
                } else if (nodes.get(secondPair) instanceof TreeNode)
                {
                    TreeNode lastTree = (TreeNode) nodes.get(secondPair);
                    finalNode = new TreeNode(lastTree, nodes.get(firstPair), Math.abs(finalDist / 2.0d), Math.abs(finalDist / 2.0d));
                }

                // Afterwards, only slot secondPair is non-null and it holds the root.
                nodes.set(firstPair, null);
                nodes.set(secondPair, finalNode);

                joins.add(finalNode); //stash the final node join

                break; //break to stop creation, done!
            }

        }

        //joins list now holds the TreeNodes in join order
        for (TreeNode treeNode : (ArrayList<TreeNode>) joins)
        {
            // Children are always created before their parent, so their clusters already exist.
            // add at the current join index appends in step with joins.
            if (treeNode.getLeft() instanceof Sequence && treeNode.getRight() instanceof Sequence)
            { //leaf pair, just pass
                ArrayList<Sequence> leftSeq = new ArrayList<Sequence>();
                ArrayList<Sequence> rightSeq = new ArrayList<Sequence>();
                leftSeq.add((Sequence) treeNode.getLeft());
                rightSeq.add((Sequence) treeNode.getRight());
                final SequenceAligner alignSeq = new SequenceAligner(leftSeq, rightSeq);
                clusters.add(joins.indexOf(treeNode), alignSeq.getAlignedSequences());
                leafIndex.put(joins.indexOf(treeNode), treeNode); //associated this node
            } else if (treeNode.getLeft() instanceof TreeNode && treeNode.getRight() instanceof TreeNode)
            { //clusters on both sides
                ArrayList leftClust;
                ArrayList rightClust;
                // The lookup goes through indexOf, which finds the child's own join position
                // because TreeNode is compared by identity.
                leftClust = (ArrayList) clusters.get(joins.indexOf(treeNode.getLeft()));
                rightClust = (ArrayList) clusters.get(joins.indexOf(treeNode.getRight()));
                SequenceAligner alignSeqs = new SequenceAligner(leftClust, rightClust);
                clusters.add(joins.indexOf(treeNode), alignSeqs.getAlignedSequences());
            } else
            { //one side is cluster the other is leaf
                Sequence seq = null;
                ArrayList tmpList = null;
                ArrayList<Sequence> cluster = null;
                // The leaf is wrapped in a one-element list and stays on the side it was joined
                // on.
                if (treeNode.getLeft() instanceof Sequence){
                    seq = (Sequence) treeNode.getLeft();
                    tmpList = new ArrayList<Sequence>();
                    tmpList.add(seq);
                    cluster = (ArrayList) clusters.get(joins.indexOf(treeNode.getRight()));
                }else if (treeNode.getRight() instanceof Sequence){
                    seq = (Sequence) treeNode.getRight();
                    cluster = new ArrayList<Sequence>();
                    cluster.add(seq);
                    tmpList = (ArrayList) clusters.get(joins.indexOf(treeNode.getLeft()));
                }

                SequenceAligner alignSeqs = new SequenceAligner(tmpList, cluster);
                clusters.add(joins.indexOf(treeNode), alignSeqs.getAlignedSequences());
            }
        }
    }

    /**
     * The last join is the root, so its cluster holds every sequence. This throws if buildTree has
     * not run.
     */
    public final ArrayList getRootCluster(){
        //root node will be stored in the last position of cluster while will yield root sequence cluster
        return (ArrayList) clusters.get(clusters.size()-1);
    }

    /*
     * for representing the tree graphically
     */
    public final ArrayList getNodes()
    {
        // Returns the internal list, not a copy. After buildTree, the root is the only non-null
        // entry.
        return this.nodes;
    }
}
