/*
 * Round-trips sequence files through the readers that each BioTupleProductKind creates. read
 * parses text with a fresh SequenceFormat and copies its items into a list. write has another
 * fresh instance of the same kind write that list, so each test chains read, write and read to
 * compare the records. The tests check residues, comments, types and labels for FASTA, GenBank,
 * raw, PDB and BTP output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.Test;

public class FormatsSequenceFilesTest {

    private static ArrayList read(BioTupleProductKind kind, String text) throws Exception {
        SequenceFormat format = kind.createReader();
        format.parse(new InputSource(text));
        return new ArrayList(format.getItems());
    }

    private static String write(BioTupleProductKind kind, ArrayList sequences) throws Exception {
        StringWriter text = new StringWriter();
        // try-with-resources closes the BufferedWriter, which flushes its buffer into the
        // StringWriter before the text is taken.
        try (BufferedWriter out = new BufferedWriter(text)) {
            kind.createReader().write(out, "", sequences, new DocumentProperties());
        }
        return text.toString();
    }

    /** A FASTA file of a protein and a DNA record, written again, reads back with the same records. */
    @Test
    public void fastaReadsBack() throws Exception {
        // The protein record spans two lines and is in lower case. It reads back joined and
        // upper-cased as MALWMRLLPLLAL, with the header text after ">" kept as its comment.
        ArrayList first = read(BioTupleProductKind.FASTA, ">sp|insulin\nmalwmrl\nlpllal\n>gene\nACGTN\n");
        ArrayList second = read(BioTupleProductKind.FASTA, write(BioTupleProductKind.FASTA, first));
        assertEquals(2, second.size());
        Sequence protein = (Sequence) second.get(0);
        Sequence dna = (Sequence) second.get(1);
        assertEquals("sp|insulin", protein.getComment());
        assertEquals("MALWMRLLPLLAL", protein.getResidues());
        assertEquals(SequenceType.PROTEIN, protein.getType());
        assertEquals("ACGTN", dna.getResidues());
        // After the round trip, the last monomer of the DNA record (the N) must report isLocked.
        assertTrue(((Monomer) dna.getMonomers().getLast()).isLocked());
    }

    /** A GenBank ORIGIN block longer than one line, written again, reads back with the same residues. */
    @Test
    public void genBankReadsBack() throws Exception {
        StringBuilder residues = new StringBuilder();
        // 13 repeats of the 5-letter block give 65 residues, which matches the LOCUS length of 65
        // bp.
        for (int i = 0; i < 13; i++) {
            residues.append("gattc");
        }
        String file = "LOCUS       X 65 bp DNA\nDEFINITION  test gene.\nACCESSION   X\nORIGIN\n        1 "
                + residues + "\n//\n";
        ArrayList first = read(BioTupleProductKind.GENBANK, file);
        assertEquals("DEFINITION  test gene.", ((Sequence) first.get(0)).getComment());
        String written = write(BioTupleProductKind.GENBANK, first);
        // The written text of this single 65-residue record must split into exactly 5 lines.
        assertEquals(5, written.split("\n").length);
        Sequence second = (Sequence) read(BioTupleProductKind.GENBANK, written).get(0);
        assertEquals(residues.toString().toUpperCase(), second.getResidues());
    }

    /** A GenBank file of two records reads as two sequences. */
    @Test
    public void genBankRecordsStayApart() throws Exception {
        // Both records use the same LOCUS and ACCESSION X. The second record must still come out
        // as its own sequence, with its own DEFINITION and residues.
        String record = "LOCUS       X 5 bp DNA\nDEFINITION  %s.\nACCESSION   X\nORIGIN\n        1 %s\n//\n";
        ArrayList sequences = read(BioTupleProductKind.GENBANK, String.format(record, "one", "gattc") + String.format(record, "two", "ccgga"));
        assertEquals(2, sequences.size());
        assertEquals("DEFINITION  two.", ((Sequence) sequences.get(1)).getComment());
        assertEquals("CCGGA", ((Sequence) sequences.get(1)).getResidues());
    }

    /** A protein and a DNA sequence, exported as GenBank, raw sequence or PDB, read back as the same two. */
    @Test
    public void exportsReadBackEverySequence() throws Exception {
        ArrayList first = read(BioTupleProductKind.FASTA, ">p\nMALWMRLLPLLALLALWGPDPAAA\n>d\nACGTTGCA\n");
        // Each kind's name is passed as the assertion message, so a failure names the format that
        // lost data.
        for (BioTupleProductKind kind : new BioTupleProductKind[] { BioTupleProductKind.GENBANK, BioTupleProductKind.RAW, BioTupleProductKind.PDB }) {
            ArrayList second = read(kind, write(kind, first));
            assertEquals(kind.toString(), 2, second.size());
            assertEquals(kind.toString(), "MALWMRLLPLLALLALWGPDPAAA", ((Sequence) second.get(0)).getResidues());
            // After each export, the second record must keep its DNA type as well as its residues.
            assertEquals(kind.toString(), SequenceType.DNA, ((Sequence) second.get(1)).getType());
            assertEquals(kind.toString(), "ACGTTGCA", ((Sequence) second.get(1)).getResidues());
        }
    }

    /** A sequence document saved and opened again keeps the label its panel draws. */
    @Test
    public void documentKeepsLabels() throws Exception {
        ArrayList first = read(BioTupleProductKind.FASTA, ">gene\nACGTN\n");
        Sequence second = (Sequence) read(BioTupleProductKind.BTP, write(BioTupleProductKind.BTP, first)).get(0);
        // The record's FASTA header was "gene", yet after the BTP round trip its title must be
        // "1".
        assertEquals("1", second.getTitle());
    }
}
