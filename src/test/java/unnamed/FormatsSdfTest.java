/*
 * Checks that SD files survive a read, write and read cycle, and that the editor's Save As steps
 * leave loaded structures intact. The record helper builds one two-atom molfile record followed by
 * a data field, and read feeds text to a fresh SDF document. Both tests stack two records, so the
 * checks cover atom counts, fragment counts and the order of the records. Before any test runs,
 * the class installs a BioTupleInfo as the global AppConfig if none is set. A rule runs the loads
 * on the event thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsSdfTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        // AppConfig.current is filled only when it is empty, so a configuration set by an earlier
        // test class stays in place.
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /**
     * One record holds a title line and a counts line for 2 atoms and 1 bond. It places a carbon
     * at the origin and a second atom 1.5 along x, whose symbol is padded to three columns ("O"
     * becomes "O  "). A single bond, a TITLE data field and the $$$$ terminator close it.
     */
    private static String record(String title, String second) {
        return title + "\n  test\n\n"
                + "  2  1  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.5000    0.0000    0.0000 " + String.format("%-3s", second) + " 0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "  1  2  1  0\n"
                + "M  END\n> <TITLE>\nTwo records\n\n$$$$\n";
    }

    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.SDF.createDocument();
        document.read(new InputSource(text));
        return document;
    }

    /** Every record of an SD file is read with its fields, and a written file reads back the same. */
    @Test
    public void recordsReadBack() throws Exception {
        // Two records of two atoms each give 4 atoms in 2 fragments. Both records carry the TITLE
        // "Two records", which the registry reports.
        Document3 first = read(record("methanol", "O") + record("chloromethane", "Cl"));
        assertEquals(4, first.getAtoms().size());
        assertEquals(2, first.getFragments().size());
        assertEquals("Two records", first.getIdRegistry().getTitle());
        StringWriter text = new StringWriter();
        // The first document's registry is passed to write, so the TITLE field reaches the written
        // text. The fourth atom read back is chloromethane's Cl, which shows that the record order
        // is kept.
        FileFormat.SDF.createDocument().write(new BufferedWriter(text), "x", first.getFragments(), new ArrayList(), first.getIdRegistry());
        Document3 second = read(text.toString());
        assertEquals(4, second.getAtoms().size());
        assertEquals("Cl", ((Atom3) second.getAtoms().get(3)).getSymbol());
        assertEquals("Two records", second.getIdRegistry().getTitle());
    }

    /** Save As MOL file leaves the opened structures whole, so Save As SMILES then writes each of them. */
    @Test
    public void saveAsSmilesAfterSaveAsMolWritesEachStructure() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.SDF, new InputSource(record("methanol", "O") + record("chloromethane", "Cl")));
        Path sdf = Files.createTempFile("two", ".sdf"), smiles = Files.createTempFile("two", ".smi");
        // MOL is written first. The SMILES check then shows both structures are still there,
        // written in load order as "CO.CCl".
        new SaveAsAction3(app).write(FileFormat.MOL, sdf);
        new SaveAsAction3(app).write(FileFormat.SMILES, smiles);
        assertEquals("CO.CCl", new String(Files.readAllBytes(smiles)).trim());
    }
}
