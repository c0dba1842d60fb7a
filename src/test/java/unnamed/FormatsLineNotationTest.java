package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsLineNotationTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /** Reads a string as the line-notation pad does. */
    private static AbstractChemCodec read(InputFormat format, String text) throws Exception {
        AbstractChemCodec codec = (AbstractChemCodec) format.createFormat();
        try (InputSource source = new InputSource(text)) {
            codec.read(source);
        }
        return codec;
    }

    private static int doubleBonds(Document3 document) {
        int n = 0;
        for (Object bond : document.getBonds()) {
            n += ((Bond2) bond).getBondOrder() == BondType2.DOUBLE ? 1 : 0;
        }
        return n;
    }

    /** Each format of the pad generates a string that reads back as the same structure. */
    @Test
    public void padStringsReadBack() throws Exception {
        ArrayList atoms = new ArrayList();
        ArrayList bonds = new ArrayList();
        ArrayList shapes = new ArrayList();
        read(InputFormat.SMILES, "OC(=O)C1CC1[NH3+]").collectAll(atoms, bonds, new ArrayList(), shapes, null);
        for (InputFormat format : new InputFormat[] { InputFormat.ROSDAL, InputFormat.SMILES, InputFormat.INCHI, InputFormat.SLN }) {
            AbstractChemCodec writer = (AbstractChemCodec) format.createFormat();
            writer.setUseSmallestRoot(false);
            StringWriter text = new StringWriter();
            try (BufferedWriter out = new BufferedWriter(text)) {
                writer.writeWithCopies(out, "From Widget", atoms, bonds, shapes, new DocumentProperties());
            }
            AbstractChemCodec second = read(format, text.toString());
            assertTrue(text + " " + second.normalize(), second.normalize().isEmpty());
            assertEquals(text.toString(), 7, second.getAtoms().size());
            assertEquals(text.toString(), 7, second.getBonds().size());
            assertEquals(text.toString(), 1, doubleBonds(second));
        }
    }

    /** A damaged string is reported in the pad's messages. */
    @Test
    public void damagedStringIsReported() throws Exception {
        boolean found = false;
        for (Object message : read(InputFormat.SMILES, "CC(C").normalize()) {
            found |= ((ParseMessage) message).text.contains("unclosed branches");
        }
        assertTrue(found);
    }
}
