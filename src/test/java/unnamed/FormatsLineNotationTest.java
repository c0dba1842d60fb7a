package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.Test;

public class FormatsLineNotationTest {

    private static AbstractChemCodec read(FileFormat format, String text) throws Exception {
        AbstractChemCodec codec = (AbstractChemCodec) format.createDocument();
        try (InputSource source = new InputSource(text)) {
            codec.read(source);
        }
        return codec;
    }

    private static String write(FileFormat format, Document3 read) throws Exception {
        StringWriter text = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(text)) {
            format.createDocument().write(writer, "", read.getFragments(), new ArrayList(), new DocumentProperties());
        }
        return text.toString();
    }

    private static int doubleBonds(Document3 document) {
        int n = 0;
        for (Object bond : document.getBonds()) {
            n += ((Bond2) bond).getBondOrder() == BondType2.DOUBLE ? 1 : 0;
        }
        return n;
    }

    /** A generated string reads back as the same structure, for SMILES and ROSDAL. */
    @Test
    public void generatedStringsReadBack() throws Exception {
        for (FileFormat format : new FileFormat[] { FileFormat.SMILES, FileFormat.ROSDAL }) {
            AbstractChemCodec first = read(FileFormat.SMILES, "OC(=O)C1CC1[NH3+]");
            String text = write(format, first);
            AbstractChemCodec second = read(format, text);
            assertEquals(text, first.getAtoms().size(), second.getAtoms().size());
            assertEquals(text, first.getBonds().size(), second.getBonds().size());
            assertEquals(text, 1, doubleBonds(second));
        }
        assertTrue(write(FileFormat.SMILES, read(FileFormat.SMILES, "[NH4+]")).contains("[NH4+]"));
    }

    /** A damaged string is reported in the pad's messages. */
    @Test
    public void damagedStringIsReported() throws Exception {
        boolean found = false;
        for (Object message : read(FileFormat.SMILES, "CC(C").normalize()) {
            found |= ((ParseMessage) message).text.contains("unclosed branches");
        }
        assertTrue(found);
    }
}
