/*
 * Base for multi-sequence alignments that scores a finished alignment column by column. A subclass
 * stores the aligned sequences in alignments and calls computeIdentity. That method counts columns
 * where every sequence has the same monomer name, and columns where every residue shares the first
 * sequence's nucleotide family or amino-acid property. It turns both counts into percentages of
 * the first sequence's length. Until then, identity and similarity read -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class PercentIdentity {
    public PercentIdentity(ArrayList list) {
        identity = -1D;
        similarity = -1D;
        // 0x80000000 is Integer.MIN_VALUE, the lowest int, and it is the value getScore returns.
        maxScore = 0x80000000;
        sequences = list;
    }

    public final void computeIdentity() {
        boolean flag = true;
        identicalColumns = 0;
        similarColumns = 0;
        // Without alignments, only identity is reset to -1; similarity keeps its previous value.
        if(alignments == null || alignments.isEmpty()) {
            identity = -1D;
            return;
        }
        // Columns run to the first sequence's length, so every sequence needs at least that many
        // monomers, or get(i) goes out of range.
        for(int i = 0; i < ((Sequence) alignments.get(0)).getMonomers().size(); i++) {
            Monomer monomer = ((Sequence) alignments.get(0)).getMonomers().get(i);
            Sequence sequence;
            for(Iterator iterator = alignments.iterator(); iterator.hasNext(); ) {
                sequence = (Sequence) iterator.next();
                if(!monomer.getName().equals(sequence.getMonomers().get(i).getName())) {
                    flag = false;
                    break;
                }
            }
            // The first mismatch clears flag, and it is reset here so the next column starts as
            // identical.
            if(flag) {
                identicalColumns++;
            } else {
                flag = true;
            }
        }

        // Three identical columns out of four give 75.0; a first sequence with no monomers gives
        // 0/0, which is NaN in double arithmetic.
        identity = ((double) identicalColumns * 100D) / (double) ((Sequence) alignments.get(0)).getMonomers().size();
        flag = true;
        if(alignments == null || alignments.isEmpty()) {
            identity = -1D;
        }
        // A column counts as similar unless a non-gap residue differs in class from the first
        // sequence's; a '_' on either side never breaks the column.
        for(int j = 0; j < ((Sequence) alignments.get(0)).getMonomers().size(); j++) {
            Monomer monomer1 = ((Sequence) alignments.get(0)).getMonomers().get(j);
            Sequence sequence1;
            for(Iterator iterator1 = alignments.iterator(); iterator1.hasNext(); ) {
                sequence1 = (Sequence) iterator1.next();
                if(((Sequence) alignments.get(0)).getType() == SequenceType.DNA || ((Sequence) alignments.get(0)).getType() == SequenceType.RNA) {
                    // DNA and RNA compare the first nucleotide's family, and continue skips the
                    // protein test for this sequence.
                    if(!sequence1.getMonomers().get(j).getName().equals("_") && !monomer1.getName().equals("_") && !sequence1.getMonomers().get(j).getNucleotides().get(0).getFamily().equals(monomer1.getNucleotides().get(0).getFamily())) {
                        flag = false;
                        break;
                    }
                    continue;
                }
                // Proteins compare the first amino acid's property; for any other type neither
                // test runs, so every column counts as similar.
                if(((Sequence) alignments.get(0)).getType() == SequenceType.PROTEIN && !sequence1.getMonomers().get(j).getName().equals("_") && !monomer1.getName().equals("_") && !sequence1.getMonomers().get(j).getAminoAcids().get(0).getProperty().equals(monomer1.getAminoAcids().get(0).getProperty())) {
                    flag = false;
                    break;
                }
            }

            if(flag) {
                similarColumns++;
            } else {
                flag = true;
            }
        }

        // Uses the same denominator as identity; 2 similar columns out of 8 give 25.0.
        similarity = ((double) similarColumns * 100D) / (double) ((Sequence) alignments.get(0)).getMonomers().size();
    }

    public final double getIdentity() {
        return identity;
    }

    public final double getSimilarity() {
        return similarity;
    }

    public final int getScore() {
        return maxScore;
    }

    public final ArrayList getAlignments() {
        return alignments;
    }

    protected final ArrayList sequences;
    protected ArrayList alignments;
    private double identity;
    private double similarity;
    private int maxScore;
    private int identicalColumns;
    private int similarColumns;
}
