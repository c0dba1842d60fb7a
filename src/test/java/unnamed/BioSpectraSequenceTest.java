package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class BioSpectraSequenceTest {

    /** The sequence editor's start names its product first, as SequenceLauncher.main does. */
    @BeforeClass
    public static void product() {
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
    }

    /** The sequence editor's operations, run as its undo entries run them, and FASTA in and out. */
    @Test
    public void editsTranslatesAndReadsFasta() throws Exception {
        Sequence dna = SequenceFormat.parseFirst(">gene\nATGGCCCAAAACTAA\n", new FastaFormat());
        assertEquals(SequenceType.DNA, dna.getType());

        FunctorCommand complement = new FunctorCommand(null, new ComplementOperation(dna));
        complement.apply();
        assertEquals("TACCGGGTTTTGATT", dna.getResidues());
        complement.restore();
        assertEquals("ATGGCCCAAAACTAA", dna.getResidues());

        assertEquals("TTAGTTTTGGGCCAT", new ReverseComplementOperation(dna).reverseComplement().getResidues());
        new FunctorCommand(null, new ReverseOperation(dna)).apply();
        assertEquals("AATCAAAACCCGGTA", dna.getResidues());
        new ReverseOperation(dna).run();
        new ComplementOperation(dna).run();

        // Transcription reads the given strand as the template: TAC... becomes AUG...
        RnaToAminoAcidConverter translation = new RnaToAminoAcidConverter(dna);
        translation.run();
        assertEquals("MAQN*", translation.getSequence().getResidues());
        Sequence rna = SequenceFormat.parseFirst(">mrna\nAUGGCCCAAAACUAA\n", new FastaFormat());
        ArrayList<Sequence> frames = new RnaToAminoAcidConverter(rna).translateAllFrames();
        assertEquals(6, frames.size());
        assertEquals("MAQN*", frames.get(0).getResidues());
        assertEquals("WPKT", frames.get(1).getResidues());

        Sequence protein = new Sequence(SequenceType.PROTEIN, "MKWL");
        protein.setLabel2("p");
        Sequence back = new ReverseTranslateOperation(protein).reverseTranslateCopy();
        assertEquals("ATGAAATGGCTG", back.getResidues());
        assertEquals("p-reversetranslated", back.getLabel4());

        StringWriter out = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(out)) {
            ArrayList items = new ArrayList();
            items.add(translation.getSequence());
            new FastaFormat().write(writer, "", items, new DocumentProperties());
        }
        assertEquals(">\nMAQN*\n", out.toString());
    }

    /** GenBank out and in: the ORIGIN block in groups of five, sixty to a line, reads back whole. */
    @Test
    public void writesAndReadsGenBank() throws Exception {
        StringBuilder residues = new StringBuilder();
        for (int i = 0; i < 13; i++) residues.append("ACGTA");
        Sequence dna = new Sequence(SequenceType.DNA, residues.toString());
        StringWriter out = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(out)) {
            ArrayList items = new ArrayList();
            items.add(dna);
            new GenBankFormat().write(writer, "", items, new DocumentProperties());
        }
        String text = out.toString();
        assertEquals("ORIGIN\n\t1\tACGTA ACGTA", text.substring(0, 21));
        assertEquals("\n\t60\tACGTA \n", text.substring(text.length() - 12));
        String record = "LOCUS       X\nDEFINITION  test gene\nACCESSION   X1\n" + text + "//\n";
        assertEquals(residues.toString(), SequenceFormat.parseFirst(record, new GenBankFormat()).getResidues());
    }

    /** Codes for no single base stay as letters with both bases; a protein has no complement. */
    @Test
    public void ambiguousBasesAndProteins() {
        Sequence protein = new Sequence(SequenceType.PROTEIN, "MKWL");
        assertNull(new ComplementOperation(protein).complement());
        new ComplementOperation(protein).run();
        assertEquals("MKWL", protein.getResidues());
        assertEquals(SequenceType.PROTEIN, SequenceType.detect("MKLVE"));
        assertEquals(SequenceType.RNA, SequenceType.detect("AUGGCC"));
    }

    /** The features window lists open reading frames of both strands, a bottom one ending before its start. */
    @Test
    public void openReadingFramesOfBothStrands() {
        ArrayList<AnnotationFeature> orfs = new Sequence(SequenceType.DNA, "CCATGAAATAGCCCTATTTCATGG").getFeatures();
        assertEquals(2, orfs.size());
        assertEquals(2, orfs.get(0).getStart());
        assertEquals(10, orfs.get(0).getEnd());
        assertEquals(21, orfs.get(1).getStart());
        assertEquals(13, orfs.get(1).getEnd());
        assertEquals(3, orfs.get(1).length());
        assertEquals(0, new Sequence(SequenceType.PROTEIN, "MKWL").getFeatures().size());
    }
}
