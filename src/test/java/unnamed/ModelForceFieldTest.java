/*
 * Checks MMFF94 setup on ethanol: the atom types and partial charges after allocate, and that
 * moving the first carbon away raises the total energy. The energy helper writes coordinates into
 * the molecule's atoms, then builds a fresh field, attaches the molecule and allocates it before
 * evaluating.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelForceFieldTest {

	@BeforeClass
	public static void program() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
	}

	static double energy(Molecule3 molecule, float[][] xyz) {
		for (int i = 0; i < xyz.length; i++)
			((Atom3) molecule.getAtoms().get(i)).getCoordinates().set(xyz[i]);
		MMFF94ForceField field = new MMFF94ForceField(false);
		field.setMolecule(molecule);
		field.allocate();
		assertTrue(field.getEnabled());
		return field.evaluate(true, false, false)[0];
	}

	/** MMFF94 types and charges of ethanol, and a stretched bond costs energy. */
	@Test
	public void mmff94TypesChargesAndEnergy() {
		Molecule3 ethanol = IupacNamingOptions.parseMolecule("CCO");
		double relaxed = energy(ethanol, new float[][] {{0, 0, 0}, {1.51f, 0, 0}, {2.0f, 1.35f, 0}});
		MMFF94ForceField field = new MMFF94ForceField(false);
		field.setMolecule(ethanol);
		field.allocate();
		assertEquals("CR", field.getAtoms()[0].getLabel());
		assertEquals("OR", field.getAtoms()[2].getLabel());
		assertEquals(-0.68, field.getAtoms()[2].getCharge(), 1e-3);
		// The first C-C distance grows from 1.51 to 1.91, so the energy must rise by more than 10.
		double stretched = energy(ethanol, new float[][] {{-0.4f, 0, 0}, {1.51f, 0, 0}, {2.0f, 1.35f, 0}});
		assertTrue(stretched > relaxed + 10);
	}
}
