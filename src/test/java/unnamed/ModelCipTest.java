package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;

public class ModelCipTest {

	/** The hovered bond and the assigned labels are the live window's, which its canvas reads on the event thread. */
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	/** The neighbours of atom 0, lowest CIP priority first, as the chirality checker sorts them. */
	static ArrayList<Atom3> ranked(Chain molecule) {
		Atom3 center = (Atom3) molecule.getAtoms().get(0);
		ArrayList<Atom3> neighbours = new ArrayList<Atom3>();
		for (Object b : center.getBonds()) neighbours.add(((Bond2) b).getOtherAtom(center));
		Collections.sort(neighbours, new CipResolver(Collections.singletonList(center), ComparatorConstants.DEFAULT_LEVEL));
		return neighbours;
	}

	@Test
	public void ranksByAtomicNumberThenByBranches() {
		Chain halomethane = ModelSmartsTest.molecule(new String[] {"C", "H", "F", "Cl", "Br"},
				new int[][] {{0, 1, 1}, {0, 2, 1}, {0, 3, 1}, {0, 4, 1}});
		ArrayList<Atom3> order = ranked(halomethane);
		assertEquals("H", order.get(0).getSymbol());
		assertEquals("F", order.get(1).getSymbol());
		assertEquals("Cl", order.get(2).getSymbol());
		assertEquals("Br", order.get(3).getSymbol());
		// butan-2-ol: the two carbons tie on the first sphere; the ethyl wins one bond further out
		Chain butanol = ModelSmartsTest.molecule(new String[] {"C", "O", "C", "C", "C", "H"},
				new int[][] {{0, 1, 1}, {0, 2, 1}, {2, 3, 1}, {0, 4, 1}, {0, 5, 1}});
		order = ranked(butanol);
		assertEquals(butanol.getAtoms().get(5), order.get(0));
		assertEquals(butanol.getAtoms().get(4), order.get(1));
		assertEquals(butanol.getAtoms().get(2), order.get(2));
		assertEquals(butanol.getAtoms().get(1), order.get(3));
	}

	/** Right-click > Assign cis/trans labels 2-butene's double bond cis or trans, and the label stays when the window paints. */
	@Test
	public void assignCisTransKeepsItsLabel() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		DrawableBond bond = (DrawableBond) ActionsStructureCommandsTest.put(app, "CC=CC").getBonds().get(1);
		app.getDocument().getEditState().secondary = bond;
		ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu.createMenuItem(1), "Assign cis/trans").doClick();
		ActionsStructureCommandsTest.paint(app);
		assertEquals(new CisTransStereo(bond).getStereoDescriptor().getLabel(), bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}

	/** Assign cis/trans on pent-3-en-2-ol drawn with a wedge: the double bond still reads cis or trans, not E or Z, once the window paints. */
	@Test
	public void assignCisTransKeepsItsLabelBesideAWedge() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		DrawableMolecule pentenol = ActionsStructureCommandsTest.put(app, "CC(O)C=CC");
		((DrawableBond) pentenol.getBonds().get(1)).setBondOrder(BondType.PROTRUDING);
		DrawableBond bond = (DrawableBond) pentenol.getBonds().get(3);
		app.getDocument().getEditState().secondary = bond;
		ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu.createMenuItem(1), "Assign cis/trans").doClick();
		ActionsStructureCommandsTest.paint(app);
		assertEquals(new CisTransStereo(bond).getStereoDescriptor().getLabel(), bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		assertTrue(bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText().matches("cis|trans"));
	}

	/** Assign E/Z on (E)-2-chlorobut-2-ene, whose far end carries an implicit hydrogen: Cl and the far methyl are apart, so E. */
	@Test
	public void assignEZOnATrisubstitutedDoubleBond() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		DrawableMolecule chlorobutene = ActionsStructureCommandsTest.put(app, "CC(Cl)=CC");
		float[][] places = { { -15, -26 }, { 0, 0 }, { -15, 26 }, { 30, 0 }, { 45, -26 } };
		for (int i = 0; i < places.length; i++) {
			((DrawableAtom) chlorobutene.getAtoms().get(i)).setPosition(places[i][0], places[i][1]);
		}
		DrawableBond bond = (DrawableBond) chlorobutene.getBonds().get(2);
		app.getDocument().getEditState().secondary = bond;
		ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu.createMenuItem(1), "Assign E/Z (CIP)").doClick();
		ActionsStructureCommandsTest.paint(app);
		assertEquals("E", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}
}
