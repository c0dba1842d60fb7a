package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point3d;

import org.junit.Test;

public class ModelChargeTest {

	/** Charge equilibration on water: oxygen takes electrons from both hydrogens, equally, and the total stays zero. */
	@Test
	public void equilibratedChargesOfWater() {
		Chain water = ModelSmartsTest.molecule(new String[] {"O", "H", "H"}, new int[][] {{0, 1, 1}, {0, 2, 1}});
		double[][] xyz = {{0, 0, 0}, {0.9572, 0, 0}, {-0.2400, 0.9266, 0}};
		for (int i = 0; i < 3; i++) ((Atom3) water.getAtoms().get(i)).setPrecisePosition(new Point3d(xyz[i]));
		for (boolean qtpie : new boolean[] {false, true}) {
			float[] q = new QeqChargeCalculator(qtpie).compute(water);
			assertTrue(q[0] < -0.1f);
			assertEquals(q[1], q[2], 1e-4);
			assertEquals(0, q[0] + q[1] + q[2], 1e-4);
		}
	}
}
