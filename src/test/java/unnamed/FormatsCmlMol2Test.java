package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** CML and MOL2 files are written and read through the 2D editor's own file input and output. */
public class FormatsCmlMol2Test {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        ActionsMenuTest.program();
    }

    static final String ETHENOL = "ethenol cation\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  3  0  0  0  0  0  0  0  0  0  0\n  1  2  2  0\n  2  3  1  0\nM  END\n";

    /** The document saved in the format, opened again into an empty document, which it is returned with. */
    static EditorApp roundTrip(FileFormat format, StringWriter text) throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.MOL, new InputSource(ETHENOL));
        app.getFileExporter().save(format, new BufferedWriter(text), "x", new DocumentProperties());
        ActionsMenuTest.emptyDocument().getFileExporter().load(format, new InputSource(text.toString()));
        assertEquals(3, app.getDocument().getAtoms().size());
        assertEquals("O", ((Atom3) app.getDocument().getAtoms().get(2)).getSymbol());
        assertEquals(BondType.DOUBLE, ((Bond2) app.getDocument().getBonds().get(0)).getBondOrder());
        return app;
    }

    /** CML follows its options (3D coordinates, atoms and bonds as arrays) and reads back, with charges as atoms. */
    @Test
    public void cmlReadsBackWithItsOptions() throws Exception {
        StringWriter cml = new StringWriter();
        Preferences.cmlUseArrays.value = true;
        Preferences.cmlOutputDimension.value = 3;
        try {
            roundTrip(FileFormat.CML, cml);
            assertTrue(cml.toString(), cml.toString().contains("<atomArray atomID=") && cml.toString().contains("x3=") && cml.toString().contains("atomRef1="));
        } finally {
            Preferences.cmlUseArrays.value = false;
            Preferences.cmlOutputDimension.value = 2;
        }
        assertEquals(1, ((Atom3) roundTrip(FileFormat.CML, new StringWriter()).getDocument().getAtoms().get(2)).getFormalCharge(), 0);
    }

    @Test
    public void mol2ReadsBack() throws Exception {
        StringWriter mol2 = new StringWriter();
        roundTrip(FileFormat.MOL2, mol2);
        assertTrue(mol2.toString().contains("@<TRIPOS>ATOM"));
    }

    /** Save As MOL2 of a structure with an Any bond, which MOL2 can't hold, says so in a dialog. */
    @Test
    public void saveAsMol2OfAnAnyBondSaysWhy() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.MOL, new InputSource(ETHENOL));
        ((Bond2) app.getDocument().getBonds().get(0)).setBondOrder(BondType.ANY);
        String[] shown = new String[1];
        // runs once the dialog shows, in its modal loop
        EventQueue.invokeLater(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof MessageDialog && window.isShowing()) {
                    shown[0] = ((MessageDialog) window).getTitle();
                    window.dispose();
                }
            }
        });
        new SaveAsAction3(app).write(FileFormat.MOL2, Files.createTempFile("ethenol", ".mol2"));
        assertEquals("Format Error", shown[0]);
    }
}
