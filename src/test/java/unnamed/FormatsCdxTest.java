/*
 * Writes a small molfile structure as binary CDX and as CDXML text, then reads each output back
 * and compares it atom by atom and bond by bond with the source fragment. It also checks that a
 * CDXML bond pointing at a node the file does not hold raises FormatException. Each test parses
 * the MOL text into a document whose first fragment is the reference. The writers take that
 * fragment list, an empty graphics list and default document properties.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsCdxTest {

    /**
     * Sets AppConfig.current only when it is null, so a configuration already in place stays.
     */
    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /**
     * Three atoms. The oxygen's charge code 5 is the V2000 code for -1. Bond 1-2 is single with
     * stereo flag 1, a wedge, and bond 2-3 is double.
     */
    private static final String MOL = "acetaldehyde anion\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  5  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  1\n"
            + "  2  3  2  0\n"
            + "M  END\n";

    /**
     * Builds an empty document of the given format and fills it from the source.
     */
    private static Document3 read(FileFormat format, InputSource source) throws Exception {
        Document3 document = format.createDocument();
        document.read(source);
        return document;
    }

    /**
     * Compares atoms and bonds by index, so reading back must keep the written order. Charges must
     * match exactly, x and y within 0.01, and z is not checked.
     */
    private static void assertSameStructure(Molecule3 expected, Document3 actual) {
        assertEquals(expected.getAtoms().size(), actual.getAtoms().size());
        assertEquals(expected.getBonds().size(), actual.getBonds().size());
        for (int i = 0; i < expected.getAtoms().size(); i++) {
            Atom3 a = (Atom3) expected.getAtoms().get(i);
            Atom3 b = (Atom3) actual.getAtoms().get(i);
            assertEquals(a.getSymbol(), b.getSymbol());
            assertEquals(a.getFormalCharge(), b.getFormalCharge(), 0);
            assertEquals(a.getCoordinates().x, b.getCoordinates().x, 0.01);
            assertEquals(a.getCoordinates().y, b.getCoordinates().y, 0.01);
        }
        for (int i = 0; i < expected.getBonds().size(); i++) {
            assertEquals(((Bond2) expected.getBonds().get(i)).getBondOrder(), ((Bond2) actual.getBonds().get(i)).getBondOrder());
        }
    }

    /** A structure written as CDX and as CDXML reads back the same from each. */
    @Test
    public void cdxAndCdxmlReadBack() throws Exception {
        Document3 mol = read(FileFormat.MOL, new InputSource(MOL));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ((CdxFormat) FileFormat.CDX.createDocument()).writeBinary(new BufferedOutputStream(bytes), "x", mol.getFragments(), new ArrayList(), new DocumentProperties());
        // The bytes are only complete once the buffered stream has flushed them, so the check
        // relies on writeBinary doing that.
        assertSameStructure((Molecule3) mol.getFragments().get(0), read(FileFormat.CDX, new InputSource(bytes.toByteArray())));

        StringWriter text = new StringWriter();
        FileFormat.CDXML.createDocument().write(new BufferedWriter(text), "x", mol.getFragments(), new ArrayList(), new DocumentProperties());
        // Confirms the root element was written before the text is parsed back.
        assertTrue(text.toString().contains("<CDXML"));
        assertSameStructure((Molecule3) mol.getFragments().get(0), read(FileFormat.CDXML, new InputSource(text.toString())));
    }

    /** A bond to a node the file lacks is refused with the format's own error. */
    @Test
    public void bondToMissingNodeIsRefused() throws Exception {
        try {
            // Only node 1 exists, so bond 3 with its end E="2" has nothing to attach to.
            read(FileFormat.CDXML, new InputSource("<CDXML><page><fragment><n id=\"1\" p=\"0 0\"/><b id=\"3\" B=\"1\" E=\"2\"/></fragment></page></CDXML>"));
            fail();
        } catch (FormatException expected) {
        }
    }
}
