package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The TLC plate: spots sit in lanes at their retention factor between baseline and front. */
public class ActionsTlcTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void spotsAreFoundByLaneAndRetentionFactorAndCopiedWithThePlate() {
		// 200 high from y 0: the baseline sits at y 180, the solvent front at y 20.
		final TlcPlate plate = new TlcPlate(new Point2f(0, 0), new Point2f(100, 200), 0.1f, 0.9f, 2);
		assertEquals(1, plate.getLaneAt(10));
		assertEquals(2, plate.getLaneAt(99));
		assertEquals(0.5f, plate.getRfAt(100), 1e-4f);
		assertEquals(0f, plate.getRfAt(199), 1e-4f);
		assertEquals(1f, plate.getRfAt(0), 1e-4f);
		final TlcSpot spot = new TlcSpot(0, 0.5f, 2, plate);
		plate.addSpot(spot);
		assertSame(spot, plate.getSpotAt(75, 100));
		assertNull(plate.getSpotAt(25, 100));
		final TlcPlate copy = plate.copy();
		assertEquals(1, copy.spots.size());
		plate.removeSpot(spot);
		assertEquals(1, copy.spots.size());
	}
}
