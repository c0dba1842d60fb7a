package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTextPane;
import javax.swing.tree.TreeModel;
import javax.vecmath.Point2f;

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
		DrawableMolecule aspirin = (DrawableMolecule) IupacNamingOptions.parseMolecule("CC(=O)Oc1ccccc1C(=O)O");
		assertEquals("C9H8O4", new HillFormula().compute(aspirin));
		assertEquals(180.159, new ExactMass().compute(aspirin), 1e-3);
		assertEquals(180.0423, new ExactMassWithIsotopes().compute(aspirin), 1e-3);
		assertEquals(4, new HBondAcceptorDescriptor().compute(aspirin));
		assertEquals(1, new NOFCountDescriptor().compute(aspirin));
		assertEquals(6, new UnsaturationDescriptor().compute(aspirin));
		assertEquals(3, new RotatableBondDescriptor().compute(aspirin));
		assertEquals(63.6, new PolarSurfaceArea().compute(aspirin), 0.01);
		assertEquals(0, new LipinskiRuleOfFive().compute(aspirin));
		// a mass number read from SMILES counts in the masses
		assertEquals(17.0347, new ExactMassWithIsotopes().compute(IupacNamingOptions.parseMolecule("[13CH4]")), 1e-3);
		DrawableMolecule dichloromethane = (DrawableMolecule) IupacNamingOptions.parseMolecule("ClCCl");
		Pair chlorine = (Pair) new ElementDistribution(dichloromethane).computeProportions().get(1);
		assertEquals(0.8348, (Float) chlorine.getSecond(), 1e-4);
		MassSpectrumCalculator spectrum = new MassSpectrumCalculator();
		spectrum.setPrecision(0);
		ArrayList<javax.vecmath.Point2f> peaks = spectrum.computeSpectrum(dichloromethane).getPoints2();
		assertEquals(84, peaks.get(0).x, 1e-3);
		assertEquals(86, peaks.get(2).x, 1e-3);
		assertEquals(64.0, peaks.get(2).y, 0.1);
		// labelled atoms count with their mass numbers, each one: 3 * 13 + 2 * 35
		assertEquals(109, spectrum.computeSpectrum(IupacNamingOptions.parseMolecule("Cl[13C][13C][13C]Cl")).getPoints2().get(0).x, 1e-3);
		// a drawn hydrogen counts once in the valence chi index: methanol's carbon gives 1, its oxygen 1 / sqrt(5)
		Chain methanol = ModelSmartsTest.molecule(new String[] {"C", "O", "H", "H", "H", "H"}, new int[][] {{0, 1, 1}, {0, 2, 1}, {0, 3, 1}, {0, 4, 1}, {1, 5, 1}});
		assertEquals(1 + 1 / Math.sqrt(5), new PathChiIndex(0, true).compute(methanol), 1e-4);
	}

	/** The superpendentic index reads the graph without its hydrogens: propane's ends lie 2 apart, sqrt(2 + 1 + 2). */
	@Test
	public void superpendenticIndexLeavesHydrogensOut() {
		assertEquals(Math.sqrt(5), new SuperpendenticIndex().compute(IupacNamingOptions.parseMolecule("CCC")), 1e-4);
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

	/** Puts the molecule read from SMILES into the editor's document. */
	static DrawableMolecule draw(EditorApp app, String smiles) {
		DrawableMolecule m = (DrawableMolecule) IupacNamingOptions.parseMolecule(smiles);
		app.getDocument().getMolecules().add(m);
		app.getDocument().getAtoms().addAll(m.getAtoms());
		app.getDocument().getBonds().addAll(m.getBonds());
		return m;
	}

	static String rows(TreeModel model, Object node) {
		StringBuilder sb = new StringBuilder(node.toString()).append('\n');
		for (int i = 0; i < model.getChildCount(node); i++) sb.append(rows(model, model.getChild(node, i)));
		return sb.toString();
	}

	/** The properties window as the editor builds it: a table for one selected molecule, a tree for two. */
	@Test
	public void propertiesWindowShowsTheSelection() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		if (app.getContainerToolBars().getBarEight() == null) {
			app.getContainerToolBars().buildBars();
		}
		PropertiesWindow window = app.getContainerToolBars().getBarEight();
		DrawableMolecule aspirin = draw(app, "CC(=O)Oc1ccccc1C(=O)O");
		DrawableMolecule ethanol = draw(app, "CCO");
		// on the event thread, where the live window's canvas reads the selection
		EventQueue.invokeAndWait(() -> {
			app.getUndoManager().select(new ArrayList(Arrays.asList(aspirin)));
			window.refreshContent();
			String table = window.detailPane.getText();
			assertTrue(table, table.contains("180.159") && table.contains("180.042") && table.contains("63.6"));
			app.getUndoManager().select(new ArrayList(Arrays.asList(aspirin, ethanol)));
			window.refreshContent();
		});
		String tree = rows(window.tree.getModel(), window.tree.getModel().getRoot());
		// ethanol: one carbon pair one bond apart; chi 1 = 2 / sqrt(2); kappa 1 = A (A - 1)^2 / P^2 = 3 * 4 / 4;
		// its molar refractivity counts the hydrogens
		assertTrue(tree, tree.contains("Lipinski's Rule of 5 Violations: 0") && tree.contains("Wiener Index: 1\n"));
		assertTrue(tree, tree.contains("\u00B9\u03A7: 1.4142") && tree.contains("\u00B9\u039A: 3.0000") && tree.contains("O: 35.52%"));
		assertTrue(tree, tree.contains("Molar Refractivity: 12.58"));
		assertEquals(0, new VeberRuleDescriptor().evaluate(aspirin));
	}

	/** Steps on the app and its Properties and Elemental Analysis widgets. */
	interface WidgetSteps {
		void run(EditorApp app, PropertiesWindow window, ElementalAnalysisPanel analysis) throws Exception;
	}

	/**
	 * Runs steps in a new empty document with both widgets (Auto-update on) shown, on the event thread, where the
	 * window's own painting and updates run.
	 */
	static void withWidgets(WidgetSteps steps) throws Exception {
		EventQueue.invokeAndWait(() -> {
			try {
				EditorApp app = ActionsMenuTest.emptyDocument();
				if (app.getContainerToolBars().getBarEight() == null) app.getContainerToolBars().buildBars();
				PropertiesWindow window = app.getContainerToolBars().getBarEight();
				ElementalAnalysisPanel analysis = app.getContainerToolBars().getBarTwelve();
				window.setVisible(true);
				analysis.setVisible(true);
				try {
					steps.run(app, window, analysis);
				} finally {
					window.setVisible(false);
					analysis.setVisible(false);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** The Properties widget's table once Content > All selects the one structure drawn from smiles. */
	static String table(String smiles) throws Exception {
		String[] table = new String[1];
		withWidgets((app, window, analysis) -> {
			draw(app, smiles);
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getContentMenu(), "All").doClick();
			table[0] = window.detailPane.getText().replaceAll("<[^>]*>|\\s", "");
		});
		return table[0];
	}

	/** Ring bonds don't rotate: the Properties widget counts none in toluene and one in benzoic acid. */
	@Test
	public void propertiesWindowCountsNoRingBondAsRotatable() throws Exception {
		for (String[] row : new String[][] {{"Cc1ccccc1", "0"}, {"OC(=O)c1ccccc1", "1"}}) {
			String table = table(row[0]);
			assertTrue(table, table.contains("RotatableBonds" + row[1]));
		}
	}

	/** With Auto-update on, both widgets follow Select All over two structures, a selection of one of them, then of its isomer. */
	@Test
	public void widgetsFollowTheSelectedStructures() throws Exception {
		withWidgets((app, window, analysis) -> {
			DrawableMolecule ethanol = draw(app, "CCO");
			DrawableMolecule chloropropane = draw(app, "CCCCl");
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getContentMenu(), "All").doClick();
			String tree = rows(window.tree.getModel(), window.tree.getModel().getRoot());
			assertTrue(tree, tree.contains("C<sub>3</sub>H<sub>7</sub>Cl"));
			assertEquals("C5H13ClO", analysis.lastFormula);
			// the select tool's click or box selects the atoms
			app.getUndoManager().select(ethanol.getAtoms(), null);
			assertEquals("C2H6O", analysis.lastFormula);
			// its isomer, selected next, gets a table of its own
			app.getUndoManager().select(draw(app, "COC").getAtoms(), null);
			String table = window.detailPane.getText().replaceAll("<[^>]*>|\\s", "");
			assertTrue(table, table.contains("H-BondDonors0"));
		});
	}

	/**
	 * Edit > Delete of the selected structure leaves both widgets (Auto-update on) with what is left: the
	 * document's one structure, as "widgets update with latest molecule" asks; deleting that one too leaves both
	 * with nothing to show.
	 */
	@Test
	public void widgetsFollowADeleteThatEmptiesTheSelection() throws Exception {
		String[] shown = new String[4];
		withWidgets((app, window, analysis) -> {
			draw(app, "c1ccccc1");
			DrawableMolecule ethanol = draw(app, "CCO");
			app.getUndoManager().select(ethanol.getAtoms(), null);
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getEditMenu(), "Delete").doClick();
			shown[0] = window.detailPane.getText().replaceAll("<[^>]*>|\\s", "");
			shown[1] = analysis.lastFormula;
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getContentMenu(), "All").doClick();
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getEditMenu(), "Delete").doClick();
			shown[2] = rows(window.tree.getModel(), window.tree.getModel().getRoot());
			shown[3] = analysis.lastFormula;
		});
		assertTrue(shown[0], shown[0].contains("FormulaC6H6"));
		assertEquals("C6H6", shown[1]);
		assertEquals("\nNo Molecules Selected\n", shown[2]);
		assertEquals("", shown[3]);
	}

	/**
	 * Edit > Delete of 2-methylpentane's middle carbon, benzoic acid beside it, leaves one molecule a piece: a
	 * clicked piece reads ethane in both widgets; Undo gives back the one chain and Redo the pieces.
	 */
	@Test
	public void deletingAChainsMiddleAtomLeavesOneMoleculeAPiece() throws Exception {
		String[] shown = new String[2];
		int[] molecules = new int[3];
		withWidgets((app, window, analysis) -> {
			draw(app, "OC(=O)c1ccccc1");
			DrawableMolecule chain = draw(app, "CC(C)CCC");
			ArrayList end = new ArrayList(chain.getAtoms().subList(5, 6));
			app.getUndoManager().select(new ArrayList(chain.getAtoms().subList(3, 4)), null);
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getEditMenu(), "Delete").doClick();
			molecules[0] = app.getDocument().getMolecules().size();
			app.getUndoManager().select(end, null);
			shown[0] = window.detailPane.getText().replaceAll("<[^>]*>|\\s", "") + analysis.lastFormula;
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getEditMenu(), "Undo").doClick();
			molecules[1] = app.getDocument().getMolecules().size();
			app.getUndoManager().select(end, null);
			shown[1] = analysis.lastFormula;
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getEditMenu(), "Redo").doClick();
			molecules[2] = app.getDocument().getMolecules().size();
		});
		assertEquals("[3, 2, 3]", Arrays.toString(molecules));
		assertTrue(shown[0], shown[0].contains("FormulaC2H6") && shown[0].endsWith("C2H6"));
		assertEquals("C6H14", shown[1]);
	}

	/** "OMe" typed on toluene's methyl: both widgets (Auto-update on) read anisole, the label expanded in a structure with a ring. */
	@Test
	public void widgetsExpandALabelTypedOnAStructureWithARing() throws Exception {
		String[] shown = new String[2];
		withWidgets((app, window, analysis) -> {
			Preferences.scale.value = 1;
			Preferences.gridSnapDistance.value = 0;
			DrawableMolecule toluene = ActionsStructureCommandsTest.put(app, "Cc1ccccc1");
			Point2f methyl = ((DrawableAtom) toluene.getAtoms().get(0)).getPosition2D();
			toluene.translate(-methyl.x, -methyl.y);
			JTextPane pane = DrawingCanvasLabelsTest.type(app, "OMe");
			pane.getKeyListeners()[0].keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			ActionsStructureCommandsTest.item(app.getWindows().getMainMenuBar().getContentMenu(), "All").doClick();
			shown[0] = window.detailPane.getText().replaceAll("<[^>]*>|\\s", "");
			shown[1] = analysis.lastFormula;
		});
		assertTrue(shown[0], shown[0].contains("FormulaC7H8O") && shown[0].contains("MolecularMass108.14"));
		assertEquals("C7H8O", shown[1]);
	}

	/** The Properties widget's XlogP v2.0 row computes XLOGP (CDK's): toluene 2.46, ethanol -0.08. */
	@Test
	public void propertiesWindowShowsXlogp() throws Exception {
		for (String[] row : new String[][] {{"Cc1ccccc1", "2.46"}, {"CCO", "-0.08"}}) {
			String table = table(row[0]);
			assertTrue(table, table.contains("XlogPv2.0" + row[1]));
		}
	}
}
