package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;

import org.junit.Test;

public class ModelMultipletTest {

	@Test
	public void firstOrderSplittingGivesBinomialLines() {
		// a methyl next to a methylene: a 1:2:1 triplet 7 Hz apart at 200 MHz, integrating to 3
		Fragment methyl = new Fragment(1.0f);
		for (int i = 0; i < 3; i++) methyl.getAtoms().add(new BasicAtom("H"));
		ShiftHit methylene = new ShiftHit(new Fragment(3.5f), 7f, 0.5f);
		methylene.increment();
		methyl.getOverlaps().add(methylene);
		methyl.computePeaks(200f, true);
		Peak[] peaks = methyl.getPeaks();
		assertEquals(3, peaks.length);
		assertEquals(1.0f - 0.035f, peaks[0].getPosition(), 1e-5);
		assertEquals(1.0f + 0.035f, peaks[2].getPosition(), 1e-5);
		assertEquals(0.75f, peaks[0].getIntensity(), 1e-5);
		assertEquals(1.5f, peaks[1].getIntensity(), 1e-5);
		// two different couplings give a doublet of doublets of equal lines
		Fragment vinyl = new Fragment(5.0f);
		vinyl.getAtoms().add(new BasicAtom("H"));
		vinyl.getOverlaps().add(new ShiftHit(null, 17f, 0.5f));
		vinyl.getOverlaps().add(new ShiftHit(null, 10f, 0.5f));
		vinyl.computePeaks(100f, false);
		assertEquals(4, vinyl.getPeaks().length);
		assertEquals(5.0f - 0.135f, vinyl.getPeaks()[0].getPosition(), 1e-5);
		assertEquals(0.25f, vinyl.getPeaks()[3].getIntensity(), 1e-5);
	}

	/**
	 * The multiplet tool: two equal couplings put their middle lines in one place, which sums them
	 * to 1:2:1; a simulation at zero line width keeps the lines as sticks.
	 */
	@Test
	public void toolSumsLinesThatMeetAndKeepsSticksAtZeroWidth() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		EventQueue.invokeAndWait(() -> {
			final MultipletTool tool = new MultipletTool(app);
			tool.restoreState("2:0:1:7:0:1:7:SIMULATION:false", true);
			tool.updateMultiplet();
			final MultipletPeak[] lines = (MultipletPeak[]) tool.multiplet.getLevels().get(2);
			assertEquals(3, lines.length);
			assertEquals(2f, lines[1].getIntensity(), 1e-6);
			tool.restoreState("1:0:1:7:SIMULATION:true:LINEWIDTH:0", true);
			tool.updateMultiplet();
			assertEquals(2, tool.multiplet.getLevels().size());
		});
	}
}
