package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Expand labels: an abbreviation on a chain becomes its atoms, bonded in its place, as one undo step. */
public class ActionsExpandLabelsTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void ethylLabelIsExpandedIntoTwoCarbonsAndUndone() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom c = new DrawableAtom("O", 0, 0);
		final DrawableAtom et = new DrawableAtom("Et", 40, 0);
		final DrawableBond bond = new DrawableBond(c, et);
		bond.registerWithAtoms();
		app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(c, et)), new ArrayList(Arrays.asList(bond))));
		app.getDocument().getAtoms().addAll(Arrays.asList(c, et));
		app.getDocument().getBonds().add(bond);
		// on the event thread, where the live window's canvas reads the selection
		EventQueue.invokeAndWait(() -> {
			app.getUndoManager().select(new ArrayList(Arrays.asList(et)), null);

			new ExpandLabelsAction(app).perform();
			final StringBuilder symbols = new StringBuilder();
			for (final Object a : app.getDocument().getAtoms()) {
				if (((DrawableAtom) a).isVisible()) symbols.append(((DrawableAtom) a).getSymbol()).append(' ');
			}
			assertEquals("O C C ", symbols.toString());
			assertEquals(2, app.getDocument().getBonds().size());
			app.getUndoRedoController().undo();
			assertEquals(2, app.getDocument().getAtoms().size());
			assertEquals(1, app.getDocument().getBonds().size());
		});
	}

	/** The atoms, bonded in a chain by the bonds given, put in the document as one structure. */
	private static ArrayList structure(final EditorApp app, final ArrayList atoms, final DrawableBond... bonds) {
		app.getDocument().getMolecules().add(new DrawableMolecule(atoms, new ArrayList(Arrays.asList(bonds))));
		app.getDocument().getAtoms().addAll(atoms);
		app.getDocument().getBonds().addAll(Arrays.asList(bonds));
		return atoms;
	}

	/** Content > All, Expand Labels, then Edit > Undo gives back the structure, still selected. */
	@Test
	public void expandedLabelsJoinTheirOwnStructureAndUndoGivesItBack() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// Et-O-C(=O)-Ph
		final DrawableAtom et = new DrawableAtom("Et", 0, 0), o = new DrawableAtom("O", 40, 20), c = new DrawableAtom("C", 80, 0);
		final DrawableAtom oxo = new DrawableAtom("O", 80, -40), ph = new DrawableAtom("Ph", 120, 20);
		final ArrayList atoms = structure(app, new ArrayList(Arrays.asList(et, o, c, oxo, ph)), new DrawableBond(et, o), new DrawableBond(o, c),
				new DrawableBond(c, oxo, BondType.DOUBLE), new DrawableBond(c, ph));
		// on the event thread, where the live window's canvas reads the selection
		EventQueue.invokeAndWait(() -> {
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Expand Labels").doClick();
			assertEquals(1, app.getDocument().getMolecules().size());
			final DrawableMolecule ester = (DrawableMolecule) app.getDocument().getMolecules().get(0);
			assertEquals(new HashSet(app.getDocument().getAtoms()), new HashSet(ester.getAtoms()));
			assertEquals(11, ester.getAtoms().size());
			assertEquals(new HashSet(app.getDocument().getBonds()), new HashSet(ester.getBonds()));
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Undo").doClick();
			assertEquals(1, app.getDocument().getMolecules().size());
			assertEquals(new HashSet(atoms), new HashSet(((DrawableMolecule) app.getDocument().getMolecules().get(0)).getAtoms()));
			// the selection holds again the whole structure that Content > All selected
			ActionsStructureCommandsTest.paint(app);
			assertEquals(new HashSet(atoms), new HashSet(app.getUndoManager().getSelectedAtoms()));
			assertEquals(4, app.getUndoManager().getSelectedBonds().size());
		});
	}

	/** Content > All, Expand Labels, then Add H gives each structure the hydrogens of its formula. */
	@Test
	public void expandedLabelsTakeTheHydrogensTheirBondsLeave() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// Et-O-C(=O)-Ph, ethyl benzoate (C9H10O2), and C-Ph, toluene (C7H8)
		final DrawableAtom et = new DrawableAtom("Et", 0, 0), o = new DrawableAtom("O", 40, 20), c = new DrawableAtom("C", 80, 0);
		final DrawableAtom oxo = new DrawableAtom("O", 80, -40), ph = new DrawableAtom("Ph", 120, 20);
		structure(app, new ArrayList(Arrays.asList(et, o, c, oxo, ph)), new DrawableBond(et, o), new DrawableBond(o, c),
				new DrawableBond(c, oxo, BondType.DOUBLE), new DrawableBond(c, ph));
		final DrawableAtom methyl = new DrawableAtom("C", 0, 200), tolyl = new DrawableAtom("Ph", 40, 200);
		structure(app, new ArrayList(Arrays.asList(methyl, tolyl)), new DrawableBond(methyl, tolyl));
		// on the event thread, where the window's own painting runs
		EventQueue.invokeAndWait(() -> {
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Expand Labels").doClick();
			ActionsStructureCommandsTest.paint(app);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Add/Remove Hydrogens", "All").doClick();
		});
		assertEquals(10, hydrogens(o));
		assertEquals(8, hydrogens(methyl));
	}

	/** Labels of several parts, typed on chain ends, expand into all their atoms, which take the hydrogens of the formula. */
	@Test
	public void labelsOfSeveralPartsExpandIntoAllTheirAtoms() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// PhC(=O)OEt, ethyl benzoate (C9H10O2); CH3CH2OH; CH3NH2; CH3CO2H; CH3CO2Et, ethyl acetate (C4H8O2)
		final DrawableAtom ph = new DrawableAtom("Ph", 0, 0), c = new DrawableAtom("C", 40, 20), oxo = new DrawableAtom("O", 40, 60), oet = new DrawableAtom("OEt", 80, 0);
		final int[] hydrogens = { 10, 6, 5, 4, 8 };
		final DrawableAtom[] methyls = new DrawableAtom[hydrogens.length];
		final String[] labels = { null, "CH2OH", "NH2", "CO2H", "CO2Et" };
		methyls[0] = c;
		// on the event thread, where the window's own painting runs
		EventQueue.invokeAndWait(() -> {
			structure(app, new ArrayList(Arrays.asList(ph, c, oxo, oet)), new DrawableBond(ph, c), new DrawableBond(c, oxo, BondType.DOUBLE), new DrawableBond(c, oet));
			for (int i = 1; i < labels.length; i++) {
				methyls[i] = new DrawableAtom("C", 0, 200 * i);
				final DrawableAtom label = new DrawableAtom(labels[i], 40, 200 * i);
				structure(app, new ArrayList(Arrays.asList(methyls[i], label)), new DrawableBond(methyls[i], label));
			}
			app.getWindows().getMainMenuBar().setMenusEnabled(true);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Expand Labels").doClick();
			ActionsStructureCommandsTest.paint(app);
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Add/Remove Hydrogens", "All").doClick();
		});
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], hydrogens[i], hydrogens(methyls[i]));
		}
	}

	/**
	 * The Properties widget (Auto-update on) counts the ring atom of a phenyl label that takes its
	 * bond as one with no hydrogen, and so right after Expand Labels; after Edit > Undo the
	 * Elemental Analysis widget reads the labelled structure alone.
	 */
	@Test
	public void propertiesOfAPhenylLabelAreToluenesAlsoOnceExpandedAndUndone() throws Exception {
		final String[] text = new String[3];
		// on the event thread, where the window's own updates run, so that none comes between
		EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = ActionsMenuTest.emptyDocument();
				if (app.getContainerToolBars().getBarEight() == null) app.getContainerToolBars().buildBars();
				final PropertiesWindow window = app.getContainerToolBars().getBarEight();
				final ElementalAnalysisPanel analysis = app.getContainerToolBars().getBarTwelve();
				final DrawableAtom methyl = new DrawableAtom("C", 0, 0), ph = new DrawableAtom("Ph", 40, 0);
				structure(app, new ArrayList(Arrays.asList(methyl, ph)), new DrawableBond(methyl, ph));
				window.setVisible(true);
				analysis.setVisible(true);
				app.getWindows().getMainMenuBar().setMenusEnabled(true);
				try {
					ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
					text[0] = window.detailPane.getText();
					ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Expand Labels").doClick();
					text[1] = window.detailPane.getText();
					ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Undo").doClick();
					text[2] = analysis.lastFormula;
				} finally {
					window.setVisible(false);
					analysis.setVisible(false);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		for (final String each : Arrays.asList(text[0], text[1])) {
			final String table = each.replaceAll("<[^>]*>|\\s", "");
			assertTrue(table, table.contains("FormulaC7H8") && table.contains("DegreeofUnsaturation4"));
		}
		assertEquals("C7H8", text[2]);
	}

	/** The hydrogens of the structure that the atom is bonded into. */
	private static int hydrogens(final Atom3 atom) {
		final ArrayList<Atom3> reached = new ArrayList<>(Arrays.asList(atom));
		int n = 0;
		for (int i = 0; i < reached.size(); i++) {
			n += "H".equals(reached.get(i).getSymbol()) ? 1 : 0;
			for (final Object b : reached.get(i).getBonds()) {
				if (!reached.contains(((Bond2) b).getOtherAtom(reached.get(i)))) reached.add(((Bond2) b).getOtherAtom(reached.get(i)));
			}
		}
		return n;
	}

	@Test
	public void theMatricesOfALabelledStructureHoldTheAtomsOfItsLabels() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom c = new DrawableAtom("C", 0, 0), ph = new DrawableAtom("Ph", 40, 0);
		structure(app, new ArrayList(Arrays.asList(c, ph)), new DrawableBond(c, ph));
		EventQueue.invokeLater(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "View", "Matrices", "Adjacency Matrix")::doClick);
		MessageDialog shown = null;
		for (long end = System.currentTimeMillis() + 20000; shown == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (final Window window : Window.getWindows()) {
				if (window instanceof MessageDialog && window.isShowing() && "Adjacency Matrix".equals(((MessageDialog) window).getTitle())) {
					shown = (MessageDialog) window;
				}
			}
		}
		// the table is shown under the dialog's Details button
		for (final AbstractButton button : AppMainWindowTest.all(shown, AbstractButton.class, new ArrayList<>())) {
			if ("Details".equals(button.getText())) {
				EventQueue.invokeAndWait(button::doClick);
			}
		}
		final StringBuilder text = new StringBuilder();
		for (final JTextComponent each : AppMainWindowTest.all(shown.getContentPane(), JTextComponent.class, new ArrayList<>())) {
			text.append(each.getText());
		}
		EventQueue.invokeAndWait(shown::dispose);
		// one row for the carbon and one for each carbon of the phenyl ring
		assertEquals(7, text.toString().split("<tr").length - 1);
	}
}
