/*
 * Translates nucleic acid into protein by joining the monomer names into one string and reading it
 * three letters at a time, mapping each triplet to an amino acid monomer, stop codons to "*" and
 * any unlisted triplet to the protein gap character. run() works on the duplicate made in the
 * constructor, first converting DNA through ConvertNucleicOperation, and then replaces the held
 * sequence with the protein. translateFrame applies the same table to any given sequence, and
 * translateAllFrames uses it for three forward and three reverse complement frames. Because run()
 * overwrites the held sequence, translateAllFrames reads the nucleic sequence only when called
 * before run().
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RnaToAminoAcidConverter extends SequenceOperation
{
    /**
     * Set only when run() meets a DNA sequence; it holds the conversion step whose result replaces
     * the held sequence.
     */
    private ConvertNucleicOperation transcriber;

    /**
     * Constructor for RnaToAminoAcidConverter class
     * Makes a duplicate of sequence
     *
     * @param sequence Sequence passed in to be translated
     */
    public RnaToAminoAcidConverter(Sequence sequence)
    {
        // The operation holds a duplicate rather than the caller's sequence, and run() later swaps
        // that held reference for the protein.
        super(sequence.duplicate());
    }

    @Override
    public final void run()
    {
        String strBuffer = "";
        Sequence seqProtein;
        seqProtein = new Sequence(SequenceType.PROTEIN);
        // The substring spans the whole title, so a title of "seq1" yields "seq1-translated".
        seqProtein.setTitle(sequence.getTitle().substring(0, sequence.getTitle().length()) + "-translated");

        // The codon table below matches U, not T, so only DNA goes through conversion first; RNA
        // and any other type are translated as they stand.
        if (sequence.getType() == SequenceType.DNA)
        {
            transcriber = new ConvertNucleicOperation(sequence);
            transcriber.run();
            // From here on the held sequence is the converted one, not the DNA copy.
            sequence = transcriber.getSequence();
        }

        Iterator<Monomer> itSeq = sequence.getMonomers().iterator();
        Monomer nextMonomer;

        // Joins every monomer name into one string; codons are cut from this string, so they
        // follow the monomer order.
        while (itSeq.hasNext())
        {
            nextMonomer = itSeq.next();
            strBuffer = strBuffer + nextMonomer.getName();
        }

        String codon;

        // Each pass consumes three characters and the loop stops when fewer than three remain, so
        // trailing letters are dropped: "AUGUUUCA" gives M for "AUG", F for "UUU", and "CA" is
        // left untranslated.
        while (strBuffer.length() >= 3)
        {
            codon = strBuffer.substring(0, 3);
            strBuffer = strBuffer.substring(3);

            // Comparisons are exact and case-sensitive, so a lowercase codon such as "uuu" falls
            // through to the gap character at the end.
            if (codon.equals("UUU") || codon.equals("UUC"))
            {
                seqProtein.getMonomers().add(new Monomer("F", AminoAcid.PHENYLALANINE));
            } else if (codon.equals("UUA") || codon.equals("UUG") || codon.equals("CUU") || codon.equals("CUC")
                    || codon.equals("CUA") || codon.equals("CUG") || codon.equals("CUN"))
            {
                // Besides the six listed codons, "CUN" with an unknown last base also maps to
                // leucine, since all four CU codons are listed as leucine; the other four-way
                // families below accept an N the same way, while "AUN" is not listed and becomes a
                // gap.
                seqProtein.getMonomers().add(new Monomer("L", AminoAcid.LEUCINE));
            } else if (codon.equals("AUU") || codon.equals("AUC") || codon.equals("AUA"))
            {
                seqProtein.getMonomers().add(new Monomer("I", AminoAcid.ISOLEUCINE));
            } else if (codon.equals("AUG"))
            {
                seqProtein.getMonomers().add(new Monomer("M", AminoAcid.METHIONINE));
            } else if (codon.equals("GUU") || codon.equals("GUC") || codon.equals("GUA") || codon.equals("GUG") || codon.equals("GUN"))
            {
                seqProtein.getMonomers().add(new Monomer("V", AminoAcid.VALINE));
            } else if (codon.equals("UCU") || codon.equals("UCC") || codon.equals("UCA") || codon.equals("UCG")
                    || codon.equals("AGU") || codon.equals("AGC") || codon.equals("UCN"))
            {
                seqProtein.getMonomers().add(new Monomer("S", AminoAcid.SERINE));
            } else if (codon.equals("CCU") || codon.equals("CCC") || codon.equals("CCA") || codon.equals("CCG") || codon.equals("CCN"))
            {
                seqProtein.getMonomers().add(new Monomer("P", AminoAcid.PROLINE));
            } else if (codon.equals("ACU") || codon.equals("ACC") || codon.equals("ACA") || codon.equals("ACG") || codon.equals("ACN"))
            {
                seqProtein.getMonomers().add(new Monomer("T", AminoAcid.THREONINE));
            } else if (codon.equals("GCU") || codon.equals("GCC") || codon.equals("GCA") || codon.equals("GCG") || codon.equals("GCN"))
            {
                seqProtein.getMonomers().add(new Monomer("A", AminoAcid.ALANINE));
            } else if (codon.equals("UAU") || codon.equals("UAC"))
            {
                seqProtein.getMonomers().add(new Monomer("Y", AminoAcid.TYROSINE));
            } else if (codon.equals("UAA") || codon.equals("UAG") || codon.equals("UGA"))
            {
                // Stop codons are kept in place as a "*" monomer with no amino acid, so
                // translation carries on past them instead of ending.
                seqProtein.getMonomers().add(new Monomer("*"));
            } else if (codon.equals("CAU") || codon.equals("CAC"))
            {
                seqProtein.getMonomers().add(new Monomer("H", AminoAcid.HISTIDINE));
            } else if (codon.equals("CAA") || codon.equals("CAG"))
            {
                seqProtein.getMonomers().add(new Monomer("Q", AminoAcid.GLUTAMINE));
            } else if (codon.equals("AAU") || codon.equals("AAC"))
            {
                seqProtein.getMonomers().add(new Monomer("N", AminoAcid.ASPARAGINE));
            } else if (codon.equals("AAA") || codon.equals("AAG"))
            {
                seqProtein.getMonomers().add(new Monomer("K", AminoAcid.LYSINE));
            } else if (codon.equals("GAU") || codon.equals("GAC"))
            {
                seqProtein.getMonomers().add(new Monomer("D", AminoAcid.ASPARTIC_ACID));
            } else if (codon.equals("GAA") || codon.equals("GAG"))
            {
                seqProtein.getMonomers().add(new Monomer("E", AminoAcid.GLUTAMIC_ACID));
            } else if (codon.equals("UGU") || codon.equals("UGC"))
            {
                seqProtein.getMonomers().add(new Monomer("C", AminoAcid.CYSTEINE));
            } else if (codon.equals("UGG"))
            {
                seqProtein.getMonomers().add(new Monomer("W", AminoAcid.TRYPTOPHAN));
            } else if (codon.equals("CGU") || codon.equals("CGC") || codon.equals("CGA") || codon.equals("CGG")
                    || codon.equals("AGA") || codon.equals("AGG") || codon.equals("CGN"))
            {
                seqProtein.getMonomers().add(new Monomer("R", AminoAcid.ARGININE));
            } else if (codon.equals("GGU") || codon.equals("GGC") || codon.equals("GGA") || codon.equals("GGG") || codon.equals("GGN"))
            {
                seqProtein.getMonomers().add(new Monomer("G", AminoAcid.GLYCINE));
            } else
            {
                // Any triplet not matched above, including ones holding gap characters or other
                // ambiguity symbols such as "CUR", becomes a single protein gap monomer, so the
                // protein still has one monomer per three letters read.
                seqProtein.getMonomers().add(new Monomer(SequenceSettings.proteinGapCharacter.value));
            }
        }

        // Replacing the held sequence means a second run() or a later translateAllFrames starts
        // from this protein, not the nucleic input.
        sequence = seqProtein;
    }

    /**
     * Translates the given RNA sequence codon by codon from its first monomer.
     *
     * @param rnaSeq RNA sequence to translate
     * @param frame  reading frame number used in the label of the result, or -1 for a plain translation
     * @return a sequence representing the amino acid sequence resulting from RNA translation
     */
    public final Sequence translateFrame(Sequence rnaSeq, int frame)
    {
        String strBuffer = "";
        String strCodon = "";
        Monomer nextMonomer;
        Sequence seqProtein = new Sequence(SequenceType.PROTEIN);
        // The title is built from this operation's held sequence, not from rnaSeq, so all frames
        // from one converter share one base title: frame -1 gives "seq1-translation" and frame 2
        // gives "seq1-readingFrame(2)".
        if (frame == -1)
        {
            seqProtein.setTitle(sequence.getTitle() + "-translation");
        } else
        {
            seqProtein.setTitle(sequence.getTitle() + "-readingFrame(" + frame + ")");
        }

        // No DNA conversion happens here; rnaSeq is read exactly as given, so callers must pass
        // RNA letters for codons to match.
        Iterator<Monomer> itSeq = rnaSeq.getMonomers().iterator();

        while (itSeq.hasNext())
        {
            nextMonomer = itSeq.next();
            strBuffer = strBuffer + nextMonomer.getName();
        }

        // Same triplet loop and table as run(); a change to one table has to be made in both to
        // keep the two results in step.
        while (strBuffer.length() >= 3)
        {
            strCodon = strBuffer.substring(0, 3);
            strBuffer = strBuffer.substring(3);

            if (strCodon.equals("UUU") || strCodon.equals("UUC"))
            {
                seqProtein.getMonomers().add(new Monomer("F", AminoAcid.PHENYLALANINE));
            } else if (strCodon.equals("UUA") || strCodon.equals("UUG") || strCodon.equals("CUU") || strCodon.equals("CUC")
                    || strCodon.equals("CUA") || strCodon.equals("CUG") || strCodon.equals("CUN"))
            {
                seqProtein.getMonomers().add(new Monomer("L", AminoAcid.LEUCINE));
            } else if (strCodon.equals("AUU") || strCodon.equals("AUC") || strCodon.equals("AUA"))
            {
                seqProtein.getMonomers().add(new Monomer("I", AminoAcid.ISOLEUCINE));
            } else if (strCodon.equals("AUG"))
            {
                seqProtein.getMonomers().add(new Monomer("M", AminoAcid.METHIONINE));
            } else if (strCodon.equals("GUU") || strCodon.equals("GUC") || strCodon.equals("GUA") || strCodon.equals("GUG") || strCodon.equals("GUN"))
            {
                seqProtein.getMonomers().add(new Monomer("V", AminoAcid.VALINE));
            } else if (strCodon.equals("UCU") ||
                    strCodon.equals("UCC") || strCodon.equals("UCA")
                    || strCodon.equals("UCG") || strCodon.equals("AGU")
                    || strCodon.equals("AGC") || strCodon.equals("UCN"))
            {
                seqProtein.getMonomers().add(new Monomer("S", AminoAcid.SERINE));
            } else if (strCodon.equals("CCU") || strCodon.equals("CCC")
                    || strCodon.equals("CCA") || strCodon.equals("CCG") || strCodon.equals("CCN"))
            {
                seqProtein.getMonomers().add(new Monomer("P", AminoAcid.PROLINE));
            } else if (strCodon.equals("ACU") || strCodon.equals("ACC") || strCodon.equals("ACA") || strCodon.equals("ACG") || strCodon.equals("ACN"))
            {
                seqProtein.getMonomers().add(new Monomer("T", AminoAcid.THREONINE));
            } else if (strCodon.equals("GCU") ||
                    strCodon.equals("GCC") || strCodon.equals("GCA") ||
                    strCodon.equals("GCG") || strCodon.equals("GCN"))
            {
                seqProtein.getMonomers().add(new Monomer("A", AminoAcid.ALANINE));
            } else if (strCodon.equals("UAU") || strCodon.equals("UAC"))
            {
                seqProtein.getMonomers().add(new Monomer("Y", AminoAcid.TYROSINE));
            } else if (strCodon.equals("UAA") || strCodon.equals("UAG") || strCodon.equals("UGA"))
            {
                seqProtein.getMonomers().add(new Monomer("*"));
            } else if (strCodon.equals("CAU") || strCodon.equals("CAC"))
            {
                seqProtein.getMonomers().add(new Monomer("H", AminoAcid.HISTIDINE));
            } else if (strCodon.equals("CAA") || strCodon.equals("CAG"))
            {
                seqProtein.getMonomers().add(new Monomer("Q", AminoAcid.GLUTAMINE));
            } else if (strCodon.equals("AAU") || strCodon.equals("AAC"))
            {
                seqProtein.getMonomers().add(new Monomer("N", AminoAcid.ASPARAGINE));
            } else if (strCodon.equals("AAA") || strCodon.equals("AAG"))
            {
                seqProtein.getMonomers().add(new Monomer("K", AminoAcid.LYSINE));
            } else if (strCodon.equals("GAU") || strCodon.equals("GAC"))
            {
                seqProtein.getMonomers().add(new Monomer("D", AminoAcid.ASPARTIC_ACID));
            } else if (strCodon.equals("GAA") || strCodon.equals("GAG"))
            {
                seqProtein.getMonomers().add(new Monomer("E", AminoAcid.GLUTAMIC_ACID));
            } else if (strCodon.equals("UGU") || strCodon.equals("UGC"))
            {
                seqProtein.getMonomers().add(new Monomer("C", AminoAcid.CYSTEINE));
            } else if (strCodon.equals("UGG"))
            {
                seqProtein.getMonomers().add(new Monomer("W", AminoAcid.TRYPTOPHAN));
            } else if (strCodon.equals("CGU") || strCodon.equals("CGC") || strCodon.equals("CGA") || strCodon.equals("CGG")
                    || strCodon.equals("AGA") || strCodon.equals("AGG") || strCodon.equals("CGN"))
            {
                seqProtein.getMonomers().add(new Monomer("R", AminoAcid.ARGININE));
            } else if (strCodon.equals("GGU") || strCodon.equals("GGC") || strCodon.equals("GGA") || strCodon.equals("GGG") || strCodon.equals("GGN"))
            {
                seqProtein.getMonomers().add(new Monomer("G", AminoAcid.GLYCINE));
            } else
            {
                seqProtein.getMonomers().add(new Monomer(SequenceSettings.proteinGapCharacter.value));
            }
        }
        // A rnaSeq shorter than three monomers returns an empty protein that still carries its
        // title.
        return seqProtein;
    }

    /**
     * Translates all six potential reading frames on the original sequence and returns the results
     * as a list.
     *
     * @return List of sequences representing all possible six reading frames over the original
     * sequence
     */
    public final ArrayList<Sequence> translateAllFrames()
    {
        // A new instance is made for each reverse frame and run before its sequence is read back.
        ReverseOperation translateAll;

        // Result order is forward frames 1, 2, 3 followed by reverse complement frames 1, 2, 3,
        // with fewer entries when a strand is empty.
        ArrayList<Sequence> readingFrames = new ArrayList<Sequence>();
        ArrayList<Sequence> listFrames = new ArrayList<Sequence>();
        ArrayList<Sequence> translatedSeqs;

        //Translate base reading frames
        Sequence clipSeq = sequence.duplicate();

        // An empty sequence yields no forward frames at all rather than three empty proteins.
        if (clipSeq.getMonomers().size() == 0)
        {
            translatedSeqs = listFrames;
        } else
        {
            // Each frame drops one more leading monomer from the same copy: for seven letters,
            // frame 1 reads 7 and yields two codons, frame 2 reads 6 for two, frame 3 reads 5 for
            // one.
            listFrames.add(translateFrame(clipSeq, 1));

            // Removing from clipSeq is allowed because it is a duplicate; the held sequence keeps
            // all its monomers for the reverse strand below.
            clipSeq.getMonomers().remove(0);

            listFrames.add(translateFrame(clipSeq, 2));

            // a one-letter sequence has no second letter to drop: its frames 2 and 3 are empty
            if (!clipSeq.getMonomers().isEmpty()) clipSeq.getMonomers().remove(0);

            listFrames.add(translateFrame(clipSeq, 3));
            translatedSeqs = listFrames;
        }

        readingFrames.addAll(translatedSeqs);

        //Translate reverse complement reading frames
        ReverseComplementOperation revCompOp = new ReverseComplementOperation(sequence.duplicate());
        ArrayList<Sequence> backReadingFrames = new ArrayList<Sequence>();
        Sequence reverseComplSeq;

        // The reverse complement is built from a fresh duplicate, so the forward trimming above
        // does not shorten it.
        reverseComplSeq = revCompOp.reverseComplement();

        ArrayList<Sequence> translatedReverseSequences;

        // A null result is treated like an empty one, leaving only the forward frames in the list.
        if (reverseComplSeq == null || reverseComplSeq.getMonomers().size() == 0)
        {
            translatedReverseSequences = backReadingFrames;
        } else
        {
            // Each reverse frame is translated first and the protein is then passed through
            // ReverseOperation; the list keeps the sequence that operation holds after run().
            translateAll = new ReverseOperation(translateFrame(reverseComplSeq, 1));
            translateAll.run();
            backReadingFrames.add(translateAll.getSequence());

            // Trimming works on the object returned by reverseComplement(), so frames 2 and 3
            // start one and two monomers further along it.
            reverseComplSeq.getMonomers().remove(0);

            translateAll = new ReverseOperation(translateFrame(reverseComplSeq, 2));
            translateAll.run();
            backReadingFrames.add(translateAll.getSequence());

            if (!reverseComplSeq.getMonomers().isEmpty()) reverseComplSeq.getMonomers().remove(0);

            translateAll = new ReverseOperation(translateFrame(reverseComplSeq, 3));
            translateAll.run();
            backReadingFrames.add(translateAll.getSequence());
            translatedReverseSequences = backReadingFrames;
        }

        readingFrames.addAll(translatedReverseSequences);

        // Callers get between zero and six sequences, depending on which strands were empty.
        return readingFrames;
    }

    /**
     * Fixed label for this operation, the same whatever type of sequence is being converted.
     */
    @Override
    public final String getDescription() {
        return "Convert RNA to Amino Acid";
    }
}
