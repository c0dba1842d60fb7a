/*
 * Tests molfile reading and writing, both directly through FileFormat.MOL documents and through
 * the editor's load and Save As paths. One shared V2000 string, an ethenol cation whose O carries
 * +1, drives the round-trip, forced-V3000 and chain-kind tests. Other tests feed hand-made molfile
 * text to check short lines, a damaged counts line, and a 1000-atom chain that must be written as
 * V3000. Preferences.mdlForceV3000 is static shared state, so the test that sets it clears it in a
 * finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsMolFileTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /**
     * The O line's charge column holds 3, the molfile code for +1, and bond 0 (atoms 1 and 2,
     * order 2) is the C=C double bond.
     */
    private static final String MOL = "ethenol cation\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  3  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  2  0\n"
            + "  2  3  1  0\n"
            + "M  END\n";

    /**
     * The try-with-resources block closes the InputSource once the read ends, whether or not it
     * throws.
     */
    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.MOL.createDocument();
        try (InputSource source = new InputSource(text)) {
            document.read(source);
        }
        return document;
    }

    /** A molfile written from what was read reads back as the same structure. */
    @Test
    public void writtenMolfileReadsBack() throws Exception {
        Document3 first = read(MOL);
        assertEquals(3, first.getAtoms().size());
        StringWriter text = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(text)) {
            first.write(writer, "ethenol cation", first.getFragments(), new ArrayList(), new DocumentProperties());
        }
        assertTrue(text.toString().contains("V2000"));
        Document3 second = read(text.toString());
        assertEquals(3, second.getAtoms().size());
        assertEquals(2, second.getBonds().size());
        for (int i = 0; i < 3; i++) {
            Atom3 a = (Atom3) first.getAtoms().get(i);
            Atom3 b = (Atom3) second.getAtoms().get(i);
            assertEquals(a.getSymbol(), b.getSymbol());
            assertEquals(a.getFormalCharge(), b.getFormalCharge(), 0);
            assertEquals(a.getCoordinates().x, b.getCoordinates().x, 0.01);
            assertEquals(a.getCoordinates().y, b.getCoordinates().y, 0.01);
        }
        assertEquals(1, ((Atom3) second.getAtoms().get(2)).getFormalCharge(), 0);
        assertEquals(BondType.DOUBLE, ((Bond2) second.getBonds().get(0)).getBondOrder());
    }

    /**
     * With Preferences' file option "Force V3000 (Extended) Connection Table" ticked, Save As MOL writes V3000, which File > Open
     * reads back; Save As CML, which goes through the molfile text, still writes the structure.
     */
    @Test
    public void forcedV3000IsWrittenAndReadsBack() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.MOL, new InputSource(MOL));
        Path mol = Files.createTempFile("ethenol", ".mol"), cml = Files.createTempFile("ethenol", ".cml");
        // Searches a new FileOptionsPanel for the CheckBoxPanel bound to mdlForceV3000 and clicks
        // its check box, so the preference is set the way the options dialog sets it.
        for (CheckBoxPanel option : AppMainWindowTest.all(new FileOptionsPanel(app), CheckBoxPanel.class, new ArrayList<>())) {
            if (option.setting == Preferences.mdlForceV3000) {
                AppMainWindowTest.all(option, JCheckBox.class, new ArrayList<>()).get(0).doClick();
            }
        }
        // Both saves run while the option is set; the finally block turns it off even if a save
        // throws, so later tests see V2000 output.
        try {
            new SaveAsAction3(app).write(FileFormat.MOL, mol);
            new SaveAsAction3(app).write(FileFormat.CML, cml);
        } finally {
            Preferences.mdlForceV3000.value = false;
        }
        // COUNTS 3 2 is the V3000 counts line for three atoms and two bonds, which shows the small
        // molecule was not written as V2000.
        assertTrue(new String(Files.readAllBytes(mol)).contains("M  V30 COUNTS 3 2"));
        ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.MOL, new InputSource(mol));
        assertEquals(3, app.getDocument().getAtoms().size());
        // Atom 2 is the O, so its +1 charge and the double bond 0 must survive the V3000 round
        // trip.
        assertEquals(1, ((Atom3) app.getDocument().getAtoms().get(2)).getFormalCharge(), 0);
        assertEquals(BondType.DOUBLE, ((Bond2) app.getDocument().getBonds().get(0)).getBondOrder());
        ActionsMenuTest.emptyDocument();
        // The CML file was written through the molfile text, so reading it back checks that the
        // V3000 text did not lose atoms or the O charge.
        app.getFileExporter().load(FileFormat.CML, new InputSource(cml));
        assertEquals(3, app.getDocument().getAtoms().size());
        assertEquals(1, ((Atom3) app.getDocument().getAtoms().get(2)).getFormalCharge(), 0);
    }

    /** A chain-kind document keeps the atoms that a molfile or SMILES gives it, and groups them into a chain. */
    @Test
    public void chainKindDocumentKeepsAndGroupsItsAtoms() throws Exception {
        for (FileFormat format : new FileFormat[] { FileFormat.MOL, FileFormat.SMILES }) {
            Document3 document = format.createDocument();
            // The Chain kind is set before the read, so the read already groups the atoms it
            // gives.
            document.setKind(new Chain());
            // The SMILES C=C[OH2+] gives the same three heavy atoms as the molfile.
            document.read(new InputSource(format == FileFormat.MOL ? MOL : "C=C[OH2+]"));
            // Each of the three atoms is expected as one text in the document, all grouped into a
            // single chain fragment.
            assertEquals(3, document.getTexts().size());
            assertEquals(1, document.getChainFragments().size());
        }
    }

    /** Atom and bond lines that stop early read their missing columns as 0. */
    @Test
    public void shortLinesReadTheirMissingColumnsAsZero() throws Exception {
        // The atom lines stop after the charge column and the bond line after the order, so every
        // later column must read as 0 and not fail.
        Document3 document = read("short\n\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0\n"
                + "    1.5000    0.0000    0.0000 O   0  5\n"
                + "  1  2  1\nM  END\n");
        assertEquals(2, document.getAtoms().size());
        assertEquals(0, ((Atom3) document.getAtoms().get(0)).getFormalCharge(), 0);
        // The O line's charge code 5 reads as -1, while the C line's 0 means no charge.
        assertEquals(-1, ((Atom3) document.getAtoms().get(1)).getFormalCharge(), 0);
        assertEquals(BondType.SINGLE, ((Bond2) document.getBonds().get(0)).getBondOrder());
    }

    /** A molfile whose counts line is damaged is refused with the reader's own error. */
    @Test
    public void damagedMolfileIsRefused() throws Exception {
        try {
            // The counts fields are the letters x and y, not numbers, so the reader cannot size
            // its atom or bond blocks.
            read("broken\n\n\n  x  y  0  0  0  0  0  0  0  0999 V2000\nM  END\n");
            fail();
        } catch (IOException e) {
            // The reader reports the failure as an IOException whose cause is a
            // DataFormatException.
            assertTrue(e.getCause() instanceof DataFormatException);
        }
    }

    /** A structure past the V2000 limit of 999 atoms is written as V3000 and reads back the same. */
    @Test
    public void largeMoleculeIsWrittenAsV3000() throws Exception {
        ArrayList atoms = new ArrayList();
        ArrayList bonds = new ArrayList();
        // Builds a straight chain of 1000 atoms joined by 999 bonds, one over the 999 atoms that
        // the three-digit V2000 counts fields can hold.
        for (int i = 0; i < 1000; i++) {
            // Atom i sits at x = 1.5·i with y alternating 0 and 0.8; the last atom, i=999, is N,
            // so its place in the read-back order can be checked.
            atoms.add(new DrawableAtom(i == 999 ? "N" : "C", 1.5f * i, (i % 2) * 0.8f, 0));
            if (i > 0) {
                bonds.add(new DrawableBond((DrawableAtom) atoms.get(i - 1), (DrawableAtom) atoms.get(i)));
            }
        }
        ArrayList fragments = new ArrayList();
        fragments.add(new DrawableMolecule(atoms, bonds));
        Document3 writer = FileFormat.MOL.createDocument();
        writer.setFinished(true);
        StringWriter text = new StringWriter();
        writer.write(new BufferedWriter(text), "chain", fragments, new ArrayList(), new DocumentProperties());
        // Past 999 atoms the writer must switch to V3000 on its own, without the force option.
        assertTrue(text.toString().contains("M  V30 COUNTS 1000 999"));
        Document3 back = FileFormat.MOL.createDocument();
        back.setFinished(true);
        back.read(new InputSource(text.toString()));
        assertEquals(1000, back.getAtoms().size());
        assertEquals(999, back.getBonds().size());
        assertEquals("N", ((Atom3) back.getAtoms().get(999)).getSymbol());
        // The last atom keeps x = 1.5·999 = 1498.5 to within 0.001, so V3000 coordinates are not
        // truncated.
        assertEquals(1.5f * 999, ((Atom3) back.getAtoms().get(999)).getCoordinates().x, 0.001);
    }
}
