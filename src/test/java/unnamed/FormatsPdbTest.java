package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsPdbTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static String hetatm(int serial, String name, double x, double y, String element) {
        return String.format(Locale.US, "HETATM%5d %-4s UNK     1    %8.3f%8.3f%8.3f  1.00  0.00          %2s\n", serial, name, x, y, 0.0, element);
    }

    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.PDB.createDocument();
        document.setFinished(true);
        document.read(new InputSource(text));
        return document;
    }

    /** A PDB file written from what was read reads back with the same elements, charges, bonds and geometry. */
    @Test
    public void pdbReadsBack() throws Exception {
        Document3 first = read("HEADER    TEST\n" + hetatm(1, " C1", 0, 0, "C") + hetatm(2, " C2", 1.54, 0, "C")
                + hetatm(3, "CL", 2.3, 1.55, "CL").replace("\n", "1-\n") + "CONECT    1    2\nCONECT    2    1    3\nCONECT    3    2\nEND\n");
        assertEquals("Cl", ((Atom3) first.getAtoms().get(2)).getSymbol());
        assertEquals(2, first.getBonds().size());
        StringWriter text = new StringWriter();
        Document3 writer = FileFormat.PDB.createDocument();
        writer.setFinished(true);
        writer.write(new BufferedWriter(text), "x", first.getFragments(), new ArrayList(), new DocumentProperties());
        Document3 second = read(text.toString());
        assertEquals(3, second.getAtoms().size());
        assertEquals(2, second.getBonds().size());
        Atom3 c2 = (Atom3) second.getAtoms().get(1);
        Atom3 cl = (Atom3) second.getAtoms().get(2);
        assertEquals("Cl", cl.getSymbol());
        assertEquals(-1, cl.getFormalCharge(), 0);
        assertEquals(Math.hypot(0.76, 1.55), c2.getCoordinates().distance(cl.getCoordinates()), 0.002);
    }

    /** A PDB file without connections, opened in the editor, is bonded by the atoms' distances. */
    @Test
    public void editorBondsAtomsByDistance() throws Exception {
        Document3 document = FileFormat.PDB.createDocument();
        document.read(new InputSource(hetatm(1, " C1", 0, 0, "C") + hetatm(2, " C2", 1.54, 0, "C") + hetatm(3, " O", 2.05, 1.35, "O") + "END\n"));
        assertEquals(2, document.getBonds().size());
    }

    /** A structure opened in the editor and saved as binary MMTF reads back with its elements, charges, bond orders and geometry. */
    @Test
    public void mmtfReadsBack() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.MOL, new InputSource("ethenol cation\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    2.2500    1.2990    0.0000 O   0  3  0  0  0  0  0  0  0  0  0  0\n  1  2  2  0\n  2  3  1  0\nM  END\n"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        app.getFileExporter().save(FileFormat.MMTF, new BufferedOutputStream(bytes), "x", new DocumentProperties());
        Document3 second = FileFormat.MMTF.createDocument();
        second.read(new InputSource(bytes.toByteArray()));
        assertEquals(3, second.getAtoms().size());
        Atom3 o = (Atom3) second.getAtoms().get(2);
        assertEquals("O", o.getSymbol());
        assertEquals(1, o.getFormalCharge(), 0);
        Atom3 drawn = (Atom3) app.getDocument().getAtoms().get(2);
        assertEquals(drawn.getCoordinates().distance(((Atom3) app.getDocument().getAtoms().get(1)).getCoordinates()),
                o.getCoordinates().distance(((Atom3) second.getAtoms().get(1)).getCoordinates()), 0.01);
        assertEquals(BondType.DOUBLE, ((Bond2) second.getBonds().get(0)).getBondOrder());
    }

    /** A PDB file saved from the 2D editor, with its short CONECT lines, opens in the 3D window's reader with its bonds. */
    @Test
    public void editorPdbOpensIn3d() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsStructureCommandsTest.put(app, "CCO");
        Path file = Files.createTempFile("ethanol", ".pdb");
        app.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().write(FileFormat.PDB, file);
        PdbFileParser parser = new PdbFileParser();
        parser.setSkipBondSearch(false);
        parser.parse(Files.newBufferedReader(file));
        assertEquals(3, parser.getFirstModel().getHeteroAtoms().size());
        assertEquals(2, parser.getFirstModel().getHeteroBonds().size());
    }

    /** Of a file with several models only the first is read, also where its ENDMDL line is bare. */
    @Test
    public void onlyTheFirstModelIsRead() throws Exception {
        String model = hetatm(1, " C1", 0, 0, "C") + hetatm(2, " C2", 1.54, 0, "C") + "ENDMDL\n";
        assertEquals(2, read("MODEL        1\n" + model + "MODEL        2\n" + model + "END\n").getAtoms().size());
    }

    /** Lines that end before the element columns open in the 3D window's reader, the element taken from the atom name. */
    @Test
    public void shortLinesTakeTheElementFromTheAtomName() throws Exception {
        PdbFileParser parser = new PdbFileParser();
        parser.parse(new BufferedReader(new StringReader(hetatm(1, "O", 0, 0, "O").substring(0, 66) + "\nEND\n")));
        assertEquals("O", ((Atom3) parser.getFirstModel().getHeteroAtoms().get(0)).getSymbol());
    }
}
