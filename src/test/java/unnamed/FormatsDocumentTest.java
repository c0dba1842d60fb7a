package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsDocumentTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static final String MOL = "ethanol\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0\n"
            + "  2  3  1  0\n"
            + "M  END\n";

    /** An autosave of the program's own document reads back its structure and the file it belongs to. */
    @Test
    public void autosaveReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource(MOL));
        DocumentWriter writer = (DocumentWriter) FileFormat.ICL.createDocument();
        writer.setTitle("/tmp/ethanol.icl");
        StringWriter text = new StringWriter();
        writer.writeAutosave(new BufferedWriter(text), "autosave", mol.getFragments(), new ArrayList(), new DocumentProperties());
        DocumentWriter reader = new DocumentWriter();
        reader.read(new InputSource(text.toString()));
        assertEquals("/tmp/ethanol.icl", reader.getFilePath());
        assertEquals(1, reader.getMolecules().size());
        Molecule3 molecule = (Molecule3) reader.getMolecules().get(0);
        assertEquals(3, molecule.getAtoms().size());
        assertEquals(2, molecule.getBonds().size());
        assertEquals("O", ((Atom3) molecule.getAtoms().get(2)).getSymbol());
    }

    /** Keys 2 and F on butene's hovered middle bond put its second line on the other side, where Save As ICL and then File > Open keep it. */
    @Test
    public void aDoubleBondTurnedWithTheFKeyKeepsItsSideThroughSaveAndOpen() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsMenuTest.chain(app, 4);
        DrawableBond bond = (DrawableBond) app.getDocument().getBonds().get(1);
        for (int key : new int[] { KeyEvent.VK_2, KeyEvent.VK_F }) {
            // the mouse stays over the bond
            app.getDocument().getEditState().setSecondary(bond);
            app.getTools().getActiveTool().keyPressed(new KeyEvent(app.getWindows().getDocumentPanel(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }
        assertTrue(bond.isFlipped());
        Path icl = Files.createTempFile("butene", ".icl");
        new SaveAsAction3(app).write(FileFormat.ICL, icl);
        ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.ICL, new InputSource(icl));
        DrawableBond back = (DrawableBond) app.getDocument().getBonds().get(1);
        assertEquals(BondType.DOUBLE, back.getBondOrder());
        assertTrue(back.isFlipped());
    }

    /** Save As 3D Scene and then File > Open give the 2D editor its structure back, at its size and the right way up. */
    @Test
    public void aSceneSavedFromTheEditorOpensWithItsStructure() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        DrawableAtom[] chain = ActionsMenuTest.chain(app, 3);
        float length = chain[0].getPosition().distance(chain[1].getPosition());
        Path ic3 = Files.createTempFile("propane", ".ic3");
        new SaveAsAction3(app).write(FileFormat.IC3, ic3);
        ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.IC3, new InputSource(ic3));
        assertEquals(3, app.getDocument().getAtoms().size());
        assertEquals(2, app.getDocument().getBonds().size());
        Atom3 first = (Atom3) app.getDocument().getAtoms().get(0);
        assertEquals(length, first.getPosition().distance(((Atom3) app.getDocument().getAtoms().get(1)).getPosition()), 0.01);
        // the right way up: the middle atom below its ends, as drawn
        assertTrue(((Atom3) app.getDocument().getAtoms().get(1)).getPosition().y > first.getPosition().y);
    }

    /** A 3D scene document keeps its molecules and the saved file its autosave belongs to. */
    @Test
    public void sceneDocumentReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.setFinished(true);
        mol.read(new InputSource(MOL));
        ArrayList scene = new ArrayList();
        scene.add(((DrawableMolecule) mol.getFragments().get(0)).toRenderable());
        SceneWriter writer = (SceneWriter) FileFormat.IC3.createDocument();
        writer.setKind(new RenderableMolecule());
        writer.setSettings(new CameraSettings());
        writer.setSourceFile("/tmp/ethanol.ic3");
        StringWriter text = new StringWriter();
        writer.writeScene(new BufferedWriter(text), "scene", scene, new ArrayList(), new DocumentProperties());
        SceneWriter reader = new SceneWriter();
        reader.setKind(new RenderableMolecule());
        reader.setFinished(true);
        reader.read(new InputSource(text.toString()));
        assertEquals("/tmp/ethanol.ic3", reader.getRestorePath());
        assertEquals(1, reader.getRingList().size());
        assertEquals(3, reader.getRings().size());
        assertEquals(2, reader.getRingFragments().size());
    }

    /** A spectrum in a saved document comes back with its points, range and title, and can be copied interpolated. */
    @Test
    public void spectrumReadsBack() throws Exception {
        SpectrumPlot plot = new SpectrumPlot(new Point2f(0, 0), new Point2f(200, 100));
        for (int x = 0; x < 5; x++) {
            plot.getPoints2().add(new Point2f(x * 2, x * x));
        }
        plot.fitToData();
        plot.setTitle("IR");
        ArrayList graphics = new ArrayList();
        graphics.add(plot);
        StringWriter text = new StringWriter();
        FileFormat.ICL.createDocument().write(new BufferedWriter(text), "spectrum", new ArrayList(), graphics, new DocumentProperties());
        DocumentWriter reader = new DocumentWriter();
        reader.read(new InputSource(text.toString()));
        SpectrumPlot second = (SpectrumPlot) reader.getGraphics().get(0);
        assertEquals(plot.getPoints2(), second.getPoints2());
        assertEquals(8, second.getXMax(), 0);
        assertEquals(16, second.getYMax(), 0);
        assertEquals("IR", second.getTitle());
        assertEquals(5, second.copyInterpolated().getPoints2().size());
    }

    /**
     * A file opened from the untouched first tab takes its place, and a file that then fails to
     * open leaves the tabs as they were, with no empty tab behind. These are File > Open's steps
     * (OpenAction3.openFile), without its random licence re-check, which ends an unlicensed run.
     */
    @Test
    public void failedOpenLeavesNoEmptyTab() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        gui.twod.DocumentView view = app.getWindows().getDocumentView();
        new NewAction(app).perform();
        view.getDocuments().retainAll(Collections.singleton(view.getCurrent()));
        // the tab bar, painted, keeps the first tab's label
        app.getWindows().getDocument().setSize(400, 30);
        app.getWindows().getDocument().paint(new BufferedImage(400, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
        view.openDocument("ethanol.mol", false);
        app.getFileExporter().load(FileFormat.MOL, new InputSource(MOL));
        view.setDocumentInfo(null, "/tmp/ethanol.mol", FileFormat.MOL);
        assertEquals(1, view.getDocuments().size());
        view.openDocument("broken.mol", false);
        try {
            app.getFileExporter().load(FileFormat.MOL, new InputSource("broken\n"));
            fail();
        } catch (IOException e) {
            view.resetCurrent();
        }
        assertEquals(1, view.getDocuments().size());
        assertEquals("/tmp/ethanol.mol", view.getCurrent().getDisplayName());
    }
}
