/*
 * Runs JUnit checks on the spectrum code, from curve building, ethanol shift prediction,
 * fixed-width templates and plot axis fitting up to the NMR widget in the running editor. The
 * class setup sets the product once before any test. Each GUI test first calls
 * AppWindowStartTest.mainWindow, then opens the widget from the Window menu on the event thread
 * and finds it among the layouter's windows. Each GUI test closes the widget in a finally block,
 * so later tests start without it open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.MenuSelectionManager;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

public class BioSpectraSpectrumTest {

    /** The sequence editor's start names its product first, as SequenceLauncher.main does. */
    @BeforeClass
    public static void product() {
        // The null guard keeps a product that is already set in this JVM and only fills in a
        // missing one.
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
    }

    /** Predicted lines become one curve on a shared grid, each peak at its shift and scaled by its intensity. */
    @Test
    public void linesBecomeOneCurve() {
        SpectrumGenerator generator = new SpectrumGenerator();
        generator.setWidth(1);
        float[][] curve = generator.computeSpectrum(new Peak[] {new Peak(2f, 1f), new Peak(5f, 3f)});
        // The first two x values must be 0.02 apart, which is the grid step the later index
        // arithmetic relies on.
        assertEquals(0.02f, curve[1][0] - curve[0][0], 1e-4);
        int top = 0;
        for (int i = 0; i < curve.length; i++) {
            // The strict comparison keeps the first index on a tie, so a flat top reports its
            // leftmost point.
            if (curve[i][1] > curve[top][1]) top = i;
        }
        // The tallest point must lie within one grid step of 5, the shift of the peak with
        // intensity 3.
        assertEquals(5f, curve[top][0], 0.02f);
        // This turns shift 2 into a grid index; for example, if the grid began at 0, (2 - 0) /
        // 0.02 gives index 100.
        int at2 = Math.round((2f - curve[0][0]) / 0.02f);
        // Intensities 1 and 3 give the ratio 1/3, and the 0.05 tolerance allows for the other
        // peak's tail overlapping this point.
        assertEquals(1 / 3f, curve[at2][1] / curve[top][1], 0.05f);
    }

    /**
     * The NMR window's prediction for ethanol with its hydrogens: methyl, methylene and the
     * exchangeable OH proton as three signals, and two carbons with the one on oxygen downfield.
     */
    @Test
    public void predictsProtonAndCarbonSpectra() throws Exception {
        DrawableMolecule ethanol = MoleculePreparer.prepare(IupacNameParser.parse("ethanol"));
        SpectrumPredictor predictor = new SpectrumPredictor(ethanol);
        predictor.setSecondaryMolecule(new DrawableMolecule());
        SpectrumPlot proton = predictor.predict(Element3.HYDROGEN);
        // Indexed by fragment size: 3 for methyl, 2 for methylene and 1 for OH, so a fragment of
        // four or more atoms would throw here. A later fragment of the same size overwrites an
        // earlier one.
        float[] byCount = new float[4];
        int signals = 0;
        for (Fragment f : predictor.getPeaks()) {
            // Fragments with no atoms are not counted as signals.
            if (!f.getAtoms().isEmpty()) {
                signals++;
                byCount[f.getAtoms().size()] = f.getShift();
            }
        }
        assertEquals(3, signals);
        // The proton axis minimum must be exactly -0.5.
        assertEquals(-0.5f, proton.getXMin(), 0f);
        assertEquals(1.2f, byCount[3], 0.5f);
        assertEquals(3.6f, byCount[2], 0.6f);

        // Predicting again replaces the peaks read below, and the returned plot is not used.
        predictor.predict(Element3.CARBON);
        float methyl = Float.NaN, methylene = Float.NaN;
        for (Fragment f : predictor.getPeaks()) {
            if (f.getAtoms().size() == 1) {
                // The first one-atom fragment is taken as methyl and the second as methylene, so
                // only the absolute difference below is order-free.
                if (Float.isNaN(methyl)) methyl = f.getShift(); else methylene = f.getShift();
            }
        }
        // The two carbon shifts must differ by 15 to 65.
        assertEquals(40f, Math.abs(methylene - methyl), 25f);
    }

    /** A molecule without hydrogens predicts a flat proton line at zero, every point a number. */
    @Test
    public void predictsAFlatProtonLineWithoutHydrogens() throws Exception {
        SpectrumPredictor predictor = new SpectrumPredictor(MoleculePreparer.prepare(IupacNameParser.parse("tetrachloromethane")));
        predictor.setSecondaryMolecule(new DrawableMolecule());
        for (Object point : predictor.predict(Element3.HYDROGEN).getDataPoints()) {
            // With a zero delta, both a nonzero y and a NaN y fail this check.
            assertEquals(0f, ((Point2f) point).y, 0f);
        }
    }

    /** Fixed-width templates write and read the spectrum and coordinate files' fields. */
    @Test
    public void fixedWidthTemplates() throws Exception {
        // The template sets the fields: two integers 5 wide, one blank, text 4 wide and a float 8
        // wide with 3 decimals.
        TemplateFormatter format = new TemplateFormatter("(2I5,1X,A4,F8.3)");
        String line = format.format(new ArrayList(Arrays.asList(12, 3, "CA", 1.5f)));
        // Traced: "   12", "    3", a blank, "CA  " and "   1.500" joined together.
        assertEquals("   12    3 CA     1.500", line);
        // Parsing must return the same typed values, with the text field's padding dropped.
        assertEquals(Arrays.asList(12, 3, "CA", 1.5f), format.parse(line));
        // 12345 needs five characters but I3 gives three, so the field is filled with asterisks.
        assertEquals("***", new TemplateFormatter("(I3)").format(Integer.valueOf(12345)));
    }

    /** Expanding a plot fits its axes to the data; undoing the perspective gives back the old view. */
    @Test
    public void expandedPerspectiveFitsAndRestores() {
        SpectrumPlot plot = new SpectrumPlot(new Point2f(), new Point2f(400, 200));
        for (float x = 2; x <= 6; x++) plot.getPoints2().add(new Point2f(x, 10 * x));
        // The axes are set wider than the data's x range of 2 to 6, so the fit below has to narrow
        // them.
        plot.setXMin(-20);
        plot.setXMax(40);
        ExpandedSpectrumPerspective expand = new ExpandedSpectrumPerspective(null, plot);
        expand.apply();
        assertEquals(2f, plot.getXMin(), 0f);
        assertEquals(6f, plot.getXMax(), 0f);
        // Restoring must bring back the axes that were set before apply.
        expand.restore();
        assertEquals(-20f, plot.getXMin(), 0f);
        assertEquals(40f, plot.getXMax(), 0f);
    }

    /** Window > Widgets > NMR Spectra opens at the widget's size, the molecule above the proton plot above the carbon plot. */
    @Test
    public void nmrWidgetOpensWithARowForEachPart() throws Exception {
        AppWindowStartTest.mainWindow();
        // invokeAndWait clicks the menu item on the event thread, so the window exists before the
        // lookup on the next line; get() throws if no Spectrum window is found.
        EventQueue.invokeAndWait(ActionsMenuTest.item(EditorApp.getInstance().getWindows().getFrame().getJMenuBar(), "Window", "Widgets", "NMR Spectra")::doClick);
        Spectrum nmr = (Spectrum) EditorApp.getInstance().getWindowLayouter().getWindows().stream().filter(Spectrum.class::isInstance).findFirst().get();
        try {
            assertTrue(nmr.isShowing() && nmr.getWidth() >= 350 && nmr.getHeight() >= 450);
            assertTrue(nmr.getOverlay().getHeight() > 100);
            // Each part's bottom edge must be at or above the next part's top edge.
            assertTrue(nmr.getOverlay().getY() + nmr.getOverlay().getHeight() <= nmr.horizontalPlot.getY());
            assertTrue(nmr.horizontalPlot.getY() + nmr.horizontalPlot.getHeight() <= nmr.verticalPlot.getY());
        } finally {
            // Closing in finally hides the dialog even when an assertion fails.
            EventQueue.invokeAndWait(nmr::hideDialog);
        }
    }

    /** The proton plot's popup, left by a release away from the press, leaves hovering over a peak working. */
    @Test
    public void nmrPlotHoversAfterItsPopup() throws Exception {
        AppWindowStartTest.mainWindow();
        // CCO is ethanol in SMILES, put into the editor's document.
        EventQueue.invokeAndWait(() -> ActionsStructureCommandsTest.put(EditorApp.getInstance(), "CCO"));
        EventQueue.invokeAndWait(ActionsMenuTest.item(EditorApp.getInstance().getWindows().getFrame().getJMenuBar(), "Window", "Widgets", "NMR Spectra")::doClick);
        Spectrum nmr = (Spectrum) EditorApp.getInstance().getWindowLayouter().getWindows().stream().filter(Spectrum.class::isInstance).findFirst().get();
        try {
            EventQueue.invokeAndWait(() -> {
                SpectrumPanel plot = nmr.horizontalPlot;
                int y = plot.getHeight() / 2;
                // The right-button press is marked as a popup trigger; the release comes 10 pixels
                // to the right.
                plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 50, y, 1, true, MouseEvent.BUTTON3));
                plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_RELEASED, 0, 0, 60, y, 1, false, MouseEvent.BUTTON3));
                // The sweep moves across the plot at mid-height, one pixel at a time, and stops as
                // soon as a selection appears.
                for (int x = 0; x < plot.getWidth() && nmr.getSelection() == null; x++) {
                    plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                }
                // A failure thrown inside this runnable reaches the test through invokeAndWait's
                // exception.
                assertTrue(nmr.getSelection() != null);
            });
        } finally {
            EventQueue.invokeAndWait(() -> {
                // Clearing the menu path closes any popup the press left open.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                nmr.hideDialog();
            });
        }
    }

    /** The NMR widget's overlay draws the document's ethanol with every hydrogen's and the oxygen's label at its atom. */
    @Test
    public void nmrOverlayDrawsEachLabelAtItsAtom() throws Exception {
        AppWindowStartTest.mainWindow();
        EventQueue.invokeAndWait(() -> ActionsStructureCommandsTest.put(EditorApp.getInstance(), "CCO"));
        EventQueue.invokeAndWait(ActionsMenuTest.item(EditorApp.getInstance().getWindows().getFrame().getJMenuBar(), "Window", "Widgets", "NMR Spectra")::doClick);
        Spectrum nmr = (Spectrum) EditorApp.getInstance().getWindowLayouter().getWindows().stream().filter(Spectrum.class::isInstance).findFirst().get();
        try {
            BufferedImage image = new BufferedImage(nmr.getOverlay().getWidth(), nmr.getOverlay().getHeight(), BufferedImage.TYPE_INT_RGB);
            EventQueue.invokeAndWait(() -> {
                Graphics2D g = image.createGraphics();
                nmr.getOverlay().paint(g);
                g.dispose();
            });
            int labels = 0;
            for (Object atom : ((DrawableMolecule) nmr.getMolecules().get(0)).getAtoms()) {
                if (((Atom3) atom).getSymbol().equals("C")) continue;
                Point2f p = ((Atom3) atom).getPosition2D();
                // Maps the atom to a pixel from the image centre; for example, a 200-pixel width,
                // zoom 20 and x 1.5 give 100 + 30 = 130.
                int x = image.getWidth() / 2 + (int) Math.round(nmr.zoom * p.x), y = image.getHeight() / 2 + (int) Math.round(nmr.zoom * p.y), ink = 0;
                for (int i = x - 3; i <= x + 3; i++) {
                    for (int j = y - 3; j <= y + 3; j++) {
                        // Counts pixels in the 7 by 7 square that differ from the top-left pixel,
                        // which is taken as the background.
                        ink += image.getRGB(i, j) != image.getRGB(0, 0) ? 1 : 0;
                    }
                }
                assertTrue(((Atom3) atom).getSymbol() + " has no label ink at its atom", ink > 0);
                labels++;
            }
            // Ethanol has six hydrogens and one oxygen, so seven atoms are checked.
            assertEquals(7, labels);
        } finally {
            EventQueue.invokeAndWait(nmr::hideDialog);
        }
    }
}
