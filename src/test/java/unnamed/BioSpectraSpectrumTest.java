package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BioSpectraSpectrumTest {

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
}
