/*
 * Round trips through the program's JSON format. Each test reads a molfile or a JSON string into a
 * Document3, writes its fragments (and graphics, when given) through a fresh CWC_JS document into
 * a StringWriter, and reads that text into another fresh document for checking. The @BeforeClass
 * hook sets a BioTupleInfo as AppConfig.current only when none is set, so a configuration already
 * in place is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsJsonTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /**
     * V2000 molfile of three atoms and two bonds: the O line's charge column holds 5, the molfile
     * code for -1, and the first bond line's order 2 makes bond 0 double.
     */
    private static final String MOL = "ethenolate\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  5  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  2  0\n"
            + "  2  3  1  0\n"
            + "M  END\n";

    /** A structure written as JSON reads back with the same atoms, charges and bond orders. */
    @Test
    public void jsonReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource(MOL));
        Molecule3 fragment = (Molecule3) mol.getFragments().get(0);
        StringWriter text = new StringWriter();
        // Only the read fragments and an empty graphics list are written, so the JSON holds the
        // molecule alone.
        FileFormat.CWC_JS.createDocument().write(new BufferedWriter(text), "x", mol.getFragments(), new ArrayList(), new DocumentProperties());
        Document3 json = FileFormat.CWC_JS.createDocument();
        json.read(new InputSource(text.toString()));
        Molecule3 back = (Molecule3) json.getFragments().get(0);
        assertEquals(3, back.getAtoms().size());
        for (int i = 0; i < 3; i++) {
            assertEquals(((Atom3) fragment.getAtoms().get(i)).getSymbol(), ((Atom3) back.getAtoms().get(i)).getSymbol());
            assertEquals(((Atom3) fragment.getAtoms().get(i)).getFormalCharge(), ((Atom3) back.getAtoms().get(i)).getFormalCharge(), 0);
        }
        assertEquals(BondType.DOUBLE, ((Bond2) back.getBonds().get(0)).getBondOrder());
    }

    /** A bracket's repeat range, and a copy's, is saved as it reads, and reads back the same. */
    @Test
    public void bracketRangeReadsBack() throws Exception {
        Document3 first = FileFormat.CWC_JS.createDocument();
        // Three atoms, two bonds with ids b0 and b1, and a bracket that names those bonds in b1
        // and b2 and gives its range in n1=2 and n2=5.
        first.read(new InputSource("{\"m\":[{\"a\":[{\"x\":0,\"y\":0},{\"x\":30,\"y\":15},{\"x\":60,\"y\":0}],"
                + "\"b\":[{\"b\":0,\"e\":1,\"i\":\"b0\"},{\"b\":1,\"e\":2,\"i\":\"b1\"}]}],"
                + "\"s\":[{\"t\":\"DynamicBracket\",\"b1\":\"b0\",\"b2\":\"b1\",\"n1\":2,\"n2\":5}]}"));
        DynamicBracket bracket = (DynamicBracket) first.getGraphics().get(0);
        StringWriter text = new StringWriter();
        // The bracket's copy goes into the graphics list, so the write checks that copyDrawable
        // carries the range and bond references.
        FileFormat.CWC_JS.createDocument().write(new BufferedWriter(text), "x", first.getFragments(),
                new ArrayList(java.util.Arrays.asList(bracket.copyDrawable())), new DocumentProperties());
        Document3 json = FileFormat.CWC_JS.createDocument();
        json.read(new InputSource(text.toString()));
        // n1=2 and n2=5 come back as the bracket text "2-5".
        assertEquals("2-5", ((DynamicBracket) json.getGraphics().get(0)).getText());
    }
}
