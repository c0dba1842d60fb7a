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
        try (BufferedWriter out = new BufferedWriter(text)) {
            kind.createReader().write(out, "", sequences, new DocumentProperties());
        }
        return text.toString();
    }

    /** A FASTA file of a protein and a DNA record, written again, reads back with the same records. */
    @Test
    public void fastaReadsBack() throws Exception {
        ArrayList first = read(BioTupleProductKind.FASTA, ">sp|insulin\nmalwmrl\nlpllal\n>gene\nACGTN\n");
        ArrayList second = read(BioTupleProductKind.FASTA, write(BioTupleProductKind.FASTA, first));
        assertEquals(2, second.size());
        Sequence protein = (Sequence) second.get(0);
        Sequence dna = (Sequence) second.get(1);
        assertEquals("sp|insulin", protein.getComment());
        assertEquals("MALWMRLLPLLAL", protein.getResidues());
        assertEquals(SequenceType.PROTEIN, protein.getType());
        assertEquals("ACGTN", dna.getResidues());
        assertTrue(((Monomer) dna.getMonomers().getLast()).isLocked());
    }

    /** A GenBank ORIGIN block longer than one line, written again, reads back with the same residues. */
    @Test
    public void genBankReadsBack() throws Exception {
        StringBuilder residues = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            residues.append("gattc");
        }
        String file = "LOCUS       X 65 bp DNA\nDEFINITION  test gene.\nACCESSION   X\nORIGIN\n        1 "
                + residues + "\n//\n";
        ArrayList first = read(BioTupleProductKind.GENBANK, file);
        assertEquals("DEFINITION  test gene.", ((Sequence) first.get(0)).getComment());
        String written = write(BioTupleProductKind.GENBANK, first);
        assertEquals(3, written.split("\n").length);
        Sequence second = (Sequence) read(BioTupleProductKind.GENBANK, written).get(0);
        assertEquals(residues.toString().toUpperCase(), second.getResidues());
    }
}
