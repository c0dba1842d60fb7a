/*
 * Checks the XYZ, CHARMM card and ROSDAL writers against their own readers. read builds a finished
 * XYZ document from text. The first two tests hand that document's fragments to a writer document
 * of the target format, then read the output again and compare symbols and an O-H distance of
 * water. The last test saves from the editor through the Save As item and reads the file back.
 * AppConfig is set once per class if it is absent, and a rule runs the tests on the event thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsXyzTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.XYZ.createDocument();
        // setFinished(true) comes before read here, as it does before write on the writer
        // documents below.
        document.setFinished(true);
        document.read(new InputSource(text));
        return document;
    }

    /** An XYZ file written from what was read reads back with the same atoms, geometry and comment. */
    @Test
    public void xyzReadsBack() throws Exception {
        // The third atom is given as "1" rather than a symbol, yet it reads as H. A number in the
        // symbol column is therefore taken as an atomic number.
        Document3 first = read("3\nwater\nO 0.0 0.0 0.0\nH 0.96 0.0 0.0\n1 -0.24 0.93 0.0\n");
        assertEquals("H", ((Atom3) first.getAtoms().get(2)).getSymbol());
        DocumentProperties properties = new DocumentProperties();
        // The comment goes into the properties passed to write, not into the fragments. It comes
        // back as the first comment in the second document's registry.
        properties.addComment("water");
        StringWriter text = new StringWriter();
        Document3 writer = FileFormat.XYZ.createDocument();
        writer.setFinished(true);
        writer.write(new BufferedWriter(text), "x", first.getFragments(), new ArrayList(), properties);
        Document3 second = read(text.toString());
        assertEquals(3, second.getAtoms().size());
        assertEquals("water", ((StringSetting) second.getIdRegistry().getComments().get(0)).value);
        Atom3 o = (Atom3) second.getAtoms().get(0);
        Atom3 h = (Atom3) second.getAtoms().get(1);
        assertEquals("O", o.getSymbol());
        // O at the origin and H at (0.96, 0, 0) must stay 0.96 apart, within 0.001.
        assertEquals(0.96, o.getCoordinates().distance(h.getCoordinates()), 0.001);
    }

    /** A CHARMM card file written from what was read reads back with the same atoms and geometry. */
    @Test
    public void charmmCardReadsBack() throws Exception {
        Document3 first = read("3\nwater\nO 0.0 0.0 0.0\nH 0.96 0.0 0.0\nH -0.24 0.93 0.0\n");
        StringWriter text = new StringWriter();
        Document3 writer = FileFormat.CRD.createDocument();
        writer.setFinished(true);
        writer.write(new BufferedWriter(text), "water", first.getFragments(), new ArrayList(), new DocumentProperties());
        // The title passed to write becomes the card file's first line, after "* ".
        assertTrue(text.toString().startsWith("* water\n"));
        Document3 second = FileFormat.CRD.createDocument();
        second.setFinished(true);
        second.read(new InputSource(text.toString()));
        assertEquals(3, second.getAtoms().size());
        Atom3 o = (Atom3) second.getAtoms().get(0);
        // Index 2 is the second hydrogen at (-0.24, 0.93, 0). Its distance from O is sqrt(0.0576 +
        // 0.8649) = sqrt(0.9225) ≈ 0.9605, which lies within 0.001 of 0.96.
        Atom3 h = (Atom3) second.getAtoms().get(2);
        assertEquals("O", o.getSymbol());
        assertEquals("H", h.getSymbol());
        assertEquals(0.96, o.getCoordinates().distance(h.getCoordinates()), 0.001);
    }

    /** Water drawn with its hydrogens, saved as ROSDAL, numbers its oxygen, whose hydrogens the notation leaves implicit, and reads back as water. */
    @Test
    public void rosdalOfWaterDrawnWithItsHydrogensReadsBackAsWater() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        // The hydrogens are drawn explicitly here. Even so, the written text is only "1O", the
        // oxygen numbered 1 with no hydrogens.
        ActionsStructureCommandsTest.put(app, "[H]O[H]");
        Path file = Files.createTempFile("water", ".rosdal");
        app.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().write(FileFormat.ROSDAL, file);
        assertEquals("1O", new String(Files.readAllBytes(file)).trim());
        Document3 second = FileFormat.ROSDAL.createDocument();
        second.read(new InputSource(file));
        assertEquals(1, second.getAtoms().size());
        // Reading "1O" back gives one atom carrying 2 implicit hydrogens, so the result is water
        // again.
        assertEquals(2, ((Atom3) second.getAtoms().get(0)).getImplicitHydrogens());
    }
}
