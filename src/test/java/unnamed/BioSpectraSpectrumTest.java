package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

public class BioSpectraSpectrumTest {

    /** The sequence editor's start names its product first, as SequenceLauncher.main does. */
    @BeforeClass
    public static void product() {
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
    }

    /** Predicted lines become one curve on a shared grid, each peak at its shift and scaled by its intensity. */
    @Test
    public void linesBecomeOneCurve() {
        SpectrumGenerator generator = new SpectrumGenerator();
        generator.setWidth(1);
        float[][] curve = generator.computeSpectrum(new Peak[] {new Peak(2f, 1f), new Peak(5f, 3f)});
        assertEquals(0.02f, curve[1][0] - curve[0][0], 1e-4);
        int top = 0;
        for (int i = 0; i < curve.length; i++) {
            if (curve[i][1] > curve[top][1]) top = i;
        }
        assertEquals(5f, curve[top][0], 0.02f);
        int at2 = Math.round((2f - curve[0][0]) / 0.02f);
        assertEquals(1 / 3f, curve[at2][1] / curve[top][1], 0.05f);
    }

    /**
     * The NMR window's prediction for ethanol with its hydrogens: methyl, methylene and the
     * exchangeable OH proton as three signals, and two carbons with the one on oxygen downfield.
     */
    @Test
    public void predictsProtonAndCarbonSpectra() throws Exception {
        Molecule4 ethanol = MoleculePreparer.prepare(IupacNameParser.parse("ethanol"));
        SpectrumPredictor predictor = new SpectrumPredictor(ethanol);
        predictor.setSecondaryMolecule(new Molecule4());
        SpectrumPlot proton = predictor.predict(Element3.HYDROGEN);
        float[] byCount = new float[4];
        int signals = 0;
        for (Fragment f : predictor.getPeaks()) {
            if (!f.getAtoms().isEmpty()) {
                signals++;
                byCount[f.getAtoms().size()] = f.getShift();
            }
        }
        assertEquals(3, signals);
        assertEquals(-0.5f, proton.getXMin(), 0f);
        assertEquals(1.2f, byCount[3], 0.5f);
        assertEquals(3.6f, byCount[2], 0.6f);

        predictor.predict(Element3.CARBON);
        float methyl = Float.NaN, methylene = Float.NaN;
        for (Fragment f : predictor.getPeaks()) {
            if (f.getAtoms().size() == 1) {
                if (Float.isNaN(methyl)) methyl = f.getShift(); else methylene = f.getShift();
            }
        }
        assertEquals(40f, Math.abs(methylene - methyl), 25f);
    }

    /** Fixed-width templates write and read the spectrum and coordinate files' fields. */
    @Test
    public void fixedWidthTemplates() throws Exception {
        TemplateFormatter format = new TemplateFormatter("(2I5,1X,A4,F8.3)");
        String line = format.format(new ArrayList(Arrays.asList(12, 3, "CA", 1.5f)));
        assertEquals("   12    3 CA     1.500", line);
        assertEquals(Arrays.asList(12, 3, "CA", 1.5f), format.parse(line));
        assertEquals("***", new TemplateFormatter("(I3)").format(Integer.valueOf(12345)));
    }

    /** Expanding a plot fits its axes to the data; undoing the perspective gives back the old view. */
    @Test
    public void expandedPerspectiveFitsAndRestores() {
        SpectrumPlot plot = new SpectrumPlot(new Point2f(), new Point2f(400, 200));
        for (float x = 2; x <= 6; x++) plot.getPoints2().add(new Point2f(x, 10 * x));
        plot.setXMin(-20);
        plot.setXMax(40);
        ExpandedSpectrumPerspective expand = new ExpandedSpectrumPerspective(null, plot);
        expand.apply();
        assertEquals(2f, plot.getXMin(), 0f);
        assertEquals(6f, plot.getXMax(), 0f);
        expand.restore();
        assertEquals(-20f, plot.getXMin(), 0f);
        assertEquals(40f, plot.getXMax(), 0f);
    }
}
