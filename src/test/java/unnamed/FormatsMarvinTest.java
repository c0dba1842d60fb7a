/*
 * Tests the Marvin (MRV) reader and writer on a two-atom CML string: coordinates, wedge bond and
 * charge must survive a write and a second read. A malformed bond reference must raise
 * FormatException. Reading a Marvin document stores its drawing style in the shared static
 * Preferences, so the @AfterClass hook resets those settings to their defaults for the tests that
 * run after this class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsMarvinTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /** Reading a Marvin document takes its drawing style into the preferences: the other tests get the defaults back. */
    @AfterClass
    public static void defaults() {
        // Resets each preference a Marvin read can change: bond length, line thickness,
        // unsaturated width and spacing, and display font.
        for (Setting setting : new Setting[] { Preferences.bondsLength, Preferences.bondsLineThickness, Preferences.bondsAbsoluteUnsaturatedWidth,
                Preferences.bondsUnsaturatedSpacing, Preferences.displayFont }) {
            setting.resetToDefault();
        }
    }

    /**
     * Atom a2 is N at x2=1.54 with charge +1, and bond b1 from a1 to a2 carries the W bond stereo,
     * which reads as a wedge.
     */
    private static final String MRV = "<cml><MDocument><MChemicalStruct><molecule molID=\"m1\">"
            + "<atomArray><atom id=\"a1\" elementType=\"C\" x2=\"0\" y2=\"0\"/>"
            + "<atom id=\"a2\" elementType=\"N\" x2=\"1.54\" y2=\"0\" formalCharge=\"1\" mrvValence=\"4\"/></atomArray>"
            + "<bondArray><bond id=\"b1\" atomRefs2=\"a1 a2\" order=\"1\"><bondStereo>W</bondStereo></bond></bondArray>"
            + "</molecule></MChemicalStruct></MDocument></cml>";

    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.MRV.createDocument();
        document.read(new InputSource(text));
        return document;
    }

    /** A Marvin document reads in editor units, keeps its wedge, and reads back once written. */
    @Test
    public void marvinDocumentReadsBack() throws Exception {
        Document3 first = read(MRV);
        Atom3 n = (Atom3) first.getAtoms().get(1);
        // Marvin's x2 of 1.54 becomes 28 in editor units, checked to within 0.01.
        assertEquals(28, n.getCoordinates().x, 0.01);
        assertEquals(BondType.PROTRUDING, ((Bond2) first.getBonds().get(0)).getBondOrder());
        StringWriter text = new StringWriter();
        first.write(new BufferedWriter(text), "x", first.getFragments(), new ArrayList(), new DocumentProperties());
        assertTrue(text.toString().contains("MChemicalStruct"));
        Document3 second = read(text.toString());
        assertEquals(2, second.getAtoms().size());
        assertEquals(1, ((Atom3) second.getAtoms().get(1)).getFormalCharge(), 0);
        assertEquals(BondType.PROTRUDING, ((Bond2) second.getBonds().get(0)).getBondOrder());
    }

    /** A bond to an atom the molecule lacks is refused with the format's own error. */
    @Test
    public void bondToMissingAtomIsRefused() throws Exception {
        try {
            // Pointing the bond at a9, an id no atom has, must make the read throw.
            read(MRV.replace("a1 a2", "a1 a9"));
            fail();
        } catch (FormatException expected) {
        }
    }
}
