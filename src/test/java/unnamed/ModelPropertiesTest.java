package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelPropertiesTest {

	@BeforeClass
	public static void program() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
	}

	/** What the properties and elemental analysis windows show for aspirin and dichloromethane. */
	@Test
	public void propertiesWindowValues() {
		Molecule4 aspirin = (Molecule4) IupacNamer2.parseMolecule("CC(=O)Oc1ccccc1C(=O)O");
		assertEquals("C9H8O4", new HillFormula().compute(aspirin));
		assertEquals(180.159, new ExactMass().compute(aspirin), 1e-3);
		assertEquals(180.0423, new ExactMassWithIsotopes().compute(aspirin), 1e-3);
		assertEquals(4, new HBondAcceptorDescriptor().compute(aspirin));
		assertEquals(1, new NOFCountDescriptor().compute(aspirin));
		assertEquals(6, new UnsaturationDescriptor().compute(aspirin));
		assertEquals(3, new RotatableBondDescriptor().compute(aspirin));
		assertEquals(63.6, new PolarSurfaceArea().compute(aspirin), 0.01);
		assertEquals(0, new LipinskiRuleOfFive().compute(aspirin));
		Molecule4 dichloromethane = (Molecule4) IupacNamer2.parseMolecule("ClCCl");
		Pair chlorine = (Pair) new ElementDistribution(dichloromethane).computeProportions().get(1);
		assertEquals(0.8348, (Float) chlorine.getSecond(), 1e-4);
		MassSpectrumCalculator spectrum = new MassSpectrumCalculator();
		spectrum.setPrecision(0);
		ArrayList<javax.vecmath.Point2f> peaks = spectrum.computeSpectrum(dichloromethane).getPoints2();
		assertEquals(84, peaks.get(0).x, 1e-3);
		assertEquals(86, peaks.get(2).x, 1e-3);
		assertEquals(64.0, peaks.get(2).y, 0.1);
	}

	@Test
	public void jobackPropertiesFromGroups() {
		Chain ethanol = ModelSmartsTest.molecule(new String[] {"C", "C", "O"}, new int[][] {{0, 1, 1}, {1, 2, 1}});
		ArrayList groups = PropertyCache.buildCache(ethanol);
		assertEquals(Arrays.asList(Group.CH3, Group.CH2, Group.ALCOHOL), groups);
		assertEquals(198 + 23.58 + 22.88 + 92.88, new BoilingPointDescriptor().compute(ethanol, groups), 0.01);
		assertEquals(17.5 + 65 + 56 + 28, new MolarVolumeProperty().compute(ethanol, groups), 0.01);
		Chain acid = ModelSmartsTest.molecule(new String[] {"C", "C", "O", "O"}, new int[][] {{0, 1, 1}, {1, 2, 2}, {1, 3, 1}});
		assertEquals(Arrays.asList(Group.ACID, Group.CH3), PropertyCache.buildCache(acid));
		Chain silane = ModelSmartsTest.molecule(new String[] {"Si", "C"}, new int[][] {{0, 1, 1}});
		assertNull(PropertyCache.buildCache(silane));
		assertTrue(Float.isNaN(new TemperatureProperty().compute(silane, null)));
	}
}
