package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;

public class FormatsFileFormatTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    /** Files are told apart by extension first and by their opening lines otherwise. */
    @Test
    public void formatsAreDetected() {
        assertEquals(FileFormat.MOL, FileFormat.fromExtension("MOL"));
        assertEquals(FileFormat.CDX, FileFormat.fromName("drawing.cdx"));
        assertEquals(FileFormat.CWC_JS, FileFormat.forName("json"));
        assertEquals(FileFormat.SMILES, FileFormat.fromCode("smiles"));
        assertEquals(FileFormat.CDX, FileFormat.fromHeader("VjCD0100\u0004\u0003\u0002\u0001"));
        assertEquals(FileFormat.CDXML, FileFormat.fromHeader("<?xml version=\"1.0\"?><!DOCTYPE CDXML><CDXML>"));
        assertEquals(FileFormat.INCHI, FileFormat.fromHeader("InChI=1S/CH4/h1H4"));
        assertEquals(FileFormat.SDF, FileFormat.fromHeader("a\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\nM  END\n$$$$"));
        assertEquals(FileFormat.MOL, FileFormat.fromHeader("a\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000"));
        assertEquals(FileFormat.PDB, FileFormat.fromHeader("HEADER    PROTEIN"));
        assertEquals(FileFormat.XYZ, FileFormat.fromHeader("3\nwater\nO 0 0 0"));
        assertEquals(FileFormat.SMILES, FileFormat.fromHeader("c1ccccc1O"));
        assertEquals(InputFormat.CIF, InputFormat.detectFromText("data_quartz\n_cell_length_a 4.9"));
        assertNull(FileFormat.fromHeader("two words\nand more"));
        assertEquals(IntConstants.ONE, FileFormat.MMTF.getKind());
    }

    /** A JME string is written and read back through the editor's file input and output. */
    @Test
    public void jmeReadsBack() throws Exception {
        StringWriter jme = new StringWriter();
        FormatsCmlMol2Test.roundTrip(FileFormat.JME, jme);
        assertTrue(jme.toString(), jme.toString().matches("3 2 C \\S+ \\S+ C \\S+ \\S+ O\\+ \\S+ \\S+ 1 2 2 2 3 1\\s*"));
    }

    /** An RD file holds the document's molecule as a molfile record and reads back. */
    @Test
    public void rdfReadsBack() throws Exception {
        StringWriter rdf = new StringWriter();
        FormatsCmlMol2Test.roundTrip(FileFormat.RDF, rdf);
        assertTrue(rdf.toString(), rdf.toString().startsWith("$RDFILE 1\n$DATM") && rdf.toString().contains("$MFMT\n"));
    }

    /** Formats that have no writer are not offered in Save As, and saving in one says so. */
    @Test
    public void formatsWithNoWriterAreRefused() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        FileFilter[] offered = new SaveAsChooser(app).getChoosableFileFilters();
        assertTrue(Arrays.stream(offered).anyMatch(f -> ((ExtensionFileFilter) f).getExtensions()[0].equals("cml")));
        assertTrue(Arrays.stream(offered).noneMatch(f -> ((ExtensionFileFilter) f).getExtensions()[0].equals("sk2")));
        try {
            app.getFileExporter().save(FileFormat.SK2, new BufferedOutputStream(new ByteArrayOutputStream()), "x", new DocumentProperties());
            fail();
        } catch (IOException expected) {
            assertEquals("This program has no writer for ChemSketch files.", expected.getMessage());
        }
    }

    /** Save As JME of a crystal opened from a CIF file, whose atoms have 3D points only: all atoms and bonds are written. */
    @Test
    public void saveAsJmeOfA3dDocument() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.findByExtension("cif"), new InputSource("data_x\n_cell_length_a 10\n_cell_length_b 10\n_cell_length_c 10\n"
                + "loop_\n_atom_site_label\n_atom_site_fract_x\n_atom_site_fract_y\n_atom_site_fract_z\nC1 0.1 0.1 0.1\nO1 0.18 0.1 0.18\n"));
        Path jme = Files.createTempFile("co", ".jme");
        new SaveAsAction3(app).write(FileFormat.JME, jme);
        String text = new String(Files.readAllBytes(jme));
        assertTrue(text, text.matches("2 1 C \\S+ \\S+ O \\S+ \\S+ 1 2 \\d\\s*"));
    }
}
