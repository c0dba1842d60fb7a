/*
 * Tests the 2D editor's structure commands on the shared EditorApp that
 * ActionsMenuTest.emptyDocument() empties first: bond removal, hydrogens, kekulize, formal
 * charges, CIP and double-bond stereo, clean and optimize, attached labels and reactions. put()
 * builds each structure from SMILES, lays it out and adds its molecule, atoms and bonds to the
 * document. Each command is run through a menu item found by its text, an action's perform(), or a
 * key sent to the active tool. Most tests then check the document and undo once through the
 * undo/redo controller to show that the command is a single step. Assertions rely on SMILES atom
 * and bond order to pick atoms and bonds by index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Structure commands of the 2D window: hydrogens, kekulize, stereo descriptors, each one undo step. */
public class ActionsStructureCommandsTest {

	/** The commands relabel the drawing, which the live window's canvas paints on the event thread. */
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	/**
	 * Delegates to ActionsMenuTest.program, so the ProgramInfo and AppLauncher singletons exist
	 * before EditorApp.getInstance() is used.
	 */
	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	/**
	 * The toggle works from whatever value the new atom starts with: if it starts shown, apply
	 * hides the hydrogens and describe() reads "Hid implicit hydrogens"; apply and restore are
	 * called directly, with no undo controller.
	 */
	@Test
	public void implicitHydrogenToggleIsAppliedAndUndone() {
		final DrawableAtom atom = new DrawableAtom("C");
		final boolean shown = atom.isShowImplicitHydrogens();
		final ImplicitHydrogenToggleAction edit = new ImplicitHydrogenToggleAction(EditorApp.getInstance(), atom);
		edit.apply();
		assertEquals(!shown, atom.isShowImplicitHydrogens());
		assertEquals((shown ? "Hid" : "Shown") + " implicit hydrogens", edit.describe());
		edit.restore();
		assertEquals(shown, atom.isShowImplicitHydrogens());
	}

	/** A structure from SMILES, laid out and put in the document as the file readers do. */
	static DrawableMolecule put(final EditorApp app, final String smiles) {
		// Coordinates are generated before the molecule is added, and its atoms and bonds also go
		// into the document's flat lists, as chain() does.
		final DrawableMolecule molecule = Document3.parse(smiles, FileFormat.SMILES);
		new FlexibleLayoutGenerator().generateCoordinates(molecule);
		app.getDocument().getMolecules().add(molecule);
		app.getDocument().getAtoms().addAll(molecule.getAtoms());
		app.getDocument().getBonds().addAll(molecule.getBonds());
		return molecule;
	}

	/**
	 * Counts every bond in the document, across all molecules, whose order equals the given one.
	 */
	private static int count(final EditorApp app, final BondType order) {
		int n = 0;
		for (final Object bond : app.getDocument().getBonds()) {
			n += ((Bond2) bond).getBondOrder() == order ? 1 : 0;
		}
		return n;
	}

	/** Structure > Remove Selected Bonds on a chain bond leaves one molecule a piece; Undo gives back the one chain. */
	@Test
	public void removeSelectedBondsOnAChainBondLeavesOneMoleculeAPiece() throws Exception {
		// Benzoic acid is added first so the molecule count starts at 2; 2-methylpentane is the
		// chain.
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final MainMenuBar3 bar = app.getWindows().getMainMenuBar();
		put(app, "OC(=O)c1ccccc1");
		final DrawableMolecule chain = put(app, "CC(C)CCC");
		final Atom3 end = (Atom3) chain.getAtoms().get(5);
		// subList(3, 5) selects chain atoms 3 and 4; removing the bond between them splits
		// CC(C)CCC into C4H10 (atoms 0 to 3) and C2H6 (atoms 4 and 5), giving 3 molecules, and
		// atom 5 lies in the ethane.
		app.getUndoManager().select(new ArrayList(chain.getAtoms().subList(3, 5)), null);
		ActionsMenuTest.item(bar, "Structure", "Remove Selected Bonds").doClick();
		assertEquals(3, app.getDocument().getMolecules().size());
		assertEquals("C2H6", new HillFormula().compute(end.getMolecule()));
		ActionsMenuTest.item(bar, "Edit", "Undo").doClick();
		assertEquals(2, app.getDocument().getMolecules().size());
		// After one undo, atom 5's molecule is again the whole C6H14 chain.
		assertEquals("C6H14", new HillFormula().compute(end.getMolecule()));
	}

	@Test
	public void kekulizeTurnsAromaticBondsIntoAlternatingOnesAsOneStep() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		put(app, "c1ccccc1");
		// Benzene's 6 aromatic bonds become 3 double and 3 single bonds, and a single undo
		// restores all 6 as RESONANCE.
		new KekulizeAction(app).perform();
		assertEquals(3, count(app, BondType.DOUBLE));
		assertEquals(3, count(app, BondType.SINGLE));
		app.getUndoRedoController().undo();
		assertEquals(6, count(app, BondType.RESONANCE));
	}

	@Test
	public void hydrogensAreAddedThenRemovedByTheSameCommand() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		put(app, "CC");
		final HydrogenAction all = app.getWindows().getMainMenuBar().getStructureMenu().getHydrogensMenu().getAllAction();
		// Ethane has 2 carbons and gains 6 hydrogens, giving 8 atoms; the same action run again
		// removes them, and one undo puts the 8 back.
		all.perform();
		assertEquals(8, app.getDocument().getAtoms().size());
		all.perform();
		assertEquals(2, app.getDocument().getAtoms().size());
		app.getUndoRedoController().undo();
		assertEquals(8, app.getDocument().getAtoms().size());
	}

	/** After Content > All and Edit > Duplicate, Add H puts every hydrogen in the drawn structure of its atom. */
	@Test
	public void hydrogensAddedAfterADuplicateAreInTheDrawnStructures() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		put(app, "CC(C)O");
		app.getWindows().getMainMenuBar().setMenusEnabled(true);
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Duplicate").doClick();
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Add/Remove Hydrogens", "All").doClick();
		// Propan-2-ol has 4 heavy atoms and 8 hydrogens, 12 in all; the duplicate doubles that to
		// 24.
		assertEquals(2 * 12, app.getDocument().getAtoms().size());
		for (final Object atom : app.getDocument().getAtoms()) {
			final Molecule3 structure = ((Atom3) atom).getModel();
			// Each atom, hydrogens included, must belong to a molecule listed in the document, and
			// that molecule must list the atom.
			assertTrue(app.getDocument().getMolecules().contains(structure) && structure.getAtoms().contains(atom));
		}
	}

	/**
	 * Content > All, then Structure > Place Formal Charges: a sulfur with three bonds and no hydrogen
	 * is S+, while the sulfur of DMSO and methanesulfonic acid and the phosphorus of phosphoric acid,
	 * at one of their own valences, stay uncharged.
	 */
	@Test
	public void placeFormalChargesChargesSulfurAndPhosphorusOnlyOffTheirValencesAsOneStep() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// Atom 1 of each SMILES is the sulfur or phosphorus: three-bonded S in C[S](C)C; DMSO,
		// methanesulfonic acid and phosphoric acid in the neutral array.
		final Atom3 sulfur = (Atom3) put(app, "C[S](C)C").getAtoms().get(1);
		final Atom3[] neutral = { (Atom3) put(app, "CS(C)=O").getAtoms().get(1), (Atom3) put(app, "CS(=O)(=O)O").getAtoms().get(1),
				(Atom3) put(app, "OP(=O)(O)O").getAtoms().get(1) };
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Place Formal Charges").doClick();
		// The charge is rounded before comparing, so only whole charges are asserted; one undo
		// returns the sulfur to 0.
		assertEquals(1, Math.round(sulfur.getFormalCharge()));
		for (final Atom3 atom : neutral) {
			assertEquals(atom.getSymbol(), 0, Math.round(atom.getFormalCharge()));
		}
		app.getUndoRedoController().undo();
		assertEquals(0, Math.round(sulfur.getFormalCharge()));
	}

	/** Structure > Place Formal Charges on a nitrogen with four bonds and no charge gives N+, not a pentavalent NH with +2. */
	@Test
	public void placeFormalChargesGivesAFourBondedNitrogenPlusOne() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// Atom 1 of CN(C)(C)C is the nitrogen bonded to four carbons.
		final Atom3 nitrogen = (Atom3) put(app, "CN(C)(C)C").getAtoms().get(1);
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Place Formal Charges").doClick();
		assertEquals(1, Math.round(nitrogen.getFormalCharge()));
	}

	/** Alanine with the wedge from the stereocentre to the methyl carbon, at fixed places. */
	private static DrawableAtom alanine(final EditorApp app, final BondType wedge) {
		// With atoms in SMILES order, atom 0 is N, 1 the alpha carbon, 2 the methyl, 3 the
		// carboxyl carbon, and 4 and 5 its oxygens; bond 1 joins atoms 1 and 2.
		final DrawableMolecule alanine = put(app, "NC(C)C(=O)O");
		// fixed places, so the descriptor does not hang on the layout's orientation
		final float[][] places = { { 26, 15 }, { 0, 0 }, { 0, -30 }, { -26, 15 }, { -52, 0 }, { -26, 45 } };
		// The places put the alpha carbon at (0,0), N at (26,15), the methyl at (0,-30) and the
		// carboxyl carbon at (-26,15).
		for (int i = 0; i < places.length; i++) {
			((DrawableAtom) alanine.getAtoms().get(i)).setPosition(places[i][0], places[i][1]);
		}
		((DrawableBond) alanine.getBonds().get(1)).setBondOrder(wedge);
		return (DrawableAtom) alanine.getAtoms().get(1);
	}

	@Test
	public void assignCipFollowsTheWedgeWhenItIsTurnedToAHash() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// With the wedge PROTRUDING the centre is labelled R, and undo removes the attribute.
		final DrawableAtom centre = alanine(app, BondType.PROTRUDING);
		new AssignAllCipAction(app).perform();
		assertEquals("R", centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		app.getUndoRedoController().undo();
		assertNull(centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY"));
		// a click refreshes the document and stores R on the atom; then the 8 key over the wedge
		app.refreshDocument();
		DrawableBond wedge = null;
		for (final Object bond : centre.getBonds()) {
			// The last PROTRUDING bond found is kept, and any other bond leaves wedge unchanged.
			wedge = ((Bond2) bond).getBondOrder() == BondType.PROTRUDING ? (DrawableBond) bond : wedge;
		}
		final BondTypeChange edit = new BondTypeChange(app, wedge, BondType.RECESSED);
		edit.apply();
		// The change is applied and then pushed onto the undo stack, before CIP is assigned again
		// on the recessed bond, which gives S.
		app.getUndoRedoController().pushState(edit, true);
		new AssignAllCipAction(app).perform();
		assertEquals("S", centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}

	/**
	 * Right-click > Stereochemistry > Force S on a centre whose bonds were drawn into it: the wedge
	 * is drawn and read with its narrow end at the centre; the F key on it turns both ends round.
	 */
	@Test
	public void forceSOnBondsDrawnIntoTheCentreAndTheFKeyTurnTheWedgeForTheDrawingAndTheWriters() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom centre = alanine(app, BondType.SINGLE);
		final DrawableMolecule molecule = (DrawableMolecule) centre.getModel();
		// Any bond that starts at the centre has its ends swapped, so the centre ends up as atom 2
		// of every bond.
		for (final Object o : centre.getBonds()) {
			final Bond2 bond = (Bond2) o;
			if (bond.getAtom1() == centre) {
				bond.setAtom1(bond.getAtom2());
				bond.setAtom2(centre);
			}
		}
		app.getDocument().getEditState().setSecondary(centre);
		final JPopupMenu popup = new JPopupMenu();
		app.getWindows().getMainMenuBar().populateContextMenu(popup);
		// the atom's own Stereochemistry menu, beside the Structure menu's one
		for (final Component c : popup.getComponents()) {
			// Non-menu components give an empty array, so only the items inside the popup's
			// submenus are checked for the Force S text.
			for (final Component x : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : new Component[0]) {
				if (x instanceof JMenuItem && "Force S (sinestra)".equals(((JMenuItem) x).getText())) {
					((JMenuItem) x).doClick();
				}
			}
		}
		DrawableBond wedge = null;
		for (final Object bond : centre.getBonds()) {
			// The bond that Force S changed is the one whose order is no longer SINGLE.
			wedge = ((Bond2) bond).getBondOrder() != BondType.SINGLE ? (DrawableBond) bond : wedge;
		}
		final BondGeometry drawn = new BondGeometry(wedge);
		drawn.update();
		assertEquals(centre, drawn.firstAtom);
		assertEquals("S", centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		assertTrue(FormatsLineNotationTest.string(FileFormat.INCHI, molecule).endsWith("/t2-/m0/s1"));
		app.getDocument().getEditState().setSecondary(wedge);
		// The F key is passed straight to the active tool's keyPressed, with the wedge in the
		// secondary slot as the bond it acts on.
		app.getTools().getActiveTool().keyPressed(new KeyEvent(popup, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F, KeyEvent.CHAR_UNDEFINED));
		drawn.update();
		assertEquals(wedge.getOtherAtom(centre), drawn.firstAtom);
		assertFalse(FormatsLineNotationTest.string(FileFormat.SMILES, molecule).contains("@"));
		assertFalse(FormatsLineNotationTest.string(FileFormat.SLN, molecule).contains("S="));
		// One undo turns the wedge back so it is drawn from the centre, and the centre again reads
		// as CHIRAL_CIP_SINESTRA.
		app.getUndoRedoController().undo();
		drawn.update();
		assertEquals(centre, drawn.firstAtom);
		assertEquals(ChiralityKind.CHIRAL_CIP_SINESTRA, new ChiralityChecker(centre).getConfiguration());
	}

	/** Keys 2, F, 1 and 7 on the hovered bond to a centre's methyl: the wedge is drawn with its narrow end where every reader finds it. */
	@Test
	public void aDoubleBondTurnedWithTheFKeyThenMadeAWedgeIsDrawnAsItIsRead() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom centre = alanine(app, BondType.SINGLE);
		final DrawableBond bond = (DrawableBond) ((DrawableMolecule) centre.getModel()).getBonds().get(1);
		app.getDocument().getEditState().setSecondary(bond);
		// Bond 1 of the alanine joins the centre and the methyl; the keys go to the active tool in
		// this order, and the bond ends PROTRUDING, drawn from its atom 1.
		for (final int key : new int[] { KeyEvent.VK_2, KeyEvent.VK_F, KeyEvent.VK_1, KeyEvent.VK_7 }) {
			app.getTools().getActiveTool().keyPressed(new KeyEvent(app.getWindows().getDocumentPanel(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		}
		final BondGeometry drawn = new BondGeometry(bond);
		drawn.update();
		assertEquals(BondType.PROTRUDING, bond.getBondOrder());
		assertEquals(bond.getAtom1(), drawn.firstAtom);
	}

	/** Force cis on (2E)-4-chloropent-2-ene mirrors the side of its wedged C4, which keeps its configuration. */
	@Test
	public void forceCisKeepsTheConfigurationOfAWedgedCentreOnTheSideItMirrors() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// Bond 1 is C2=C3, and atom 3 is the wedged C4, whose configuration is recorded before the
		// change.
		final DrawableMolecule pentene = put(app, "C/C=C/[C@@H](Cl)C");
		final DrawableBond bond = (DrawableBond) pentene.getBonds().get(1);
		final Atom3 centre = (Atom3) pentene.getAtoms().get(3);
		final ChiralityKind before = new ChiralityChecker(centre).getConfiguration();
		app.getDocument().getEditState().secondary = bond;
		item(app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu.createMenuItem(1), "Force cis (if applicable)").doClick();
		assertEquals("cis", new CisTransStereo(bond).getStereoDescriptor().getLabel());
		// The configuration must exist before the change and be the same one afterwards.
		assertTrue(before != null && before == new ChiralityChecker(centre).getConfiguration());
	}

	@Test
	public void clean2DAndOptimize2DEvenOutTheBondsOfADistortedStructure() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableMolecule molecule = put(app, "CC(C)CC1CCCCC1");
		// Seed 3 makes the run repeatable; each atom moves by values in [-6, 6) in x and y,
		// because nextFloat() is in [0, 1).
		final Random random = new Random(3);
		for (final Object atom : molecule.getAtoms()) {
			final Point2f p = ((DrawableAtom) atom).getPosition2D();
			((DrawableAtom) atom).setPosition(p.x + random.nextFloat() * 12 - 6, p.y + random.nextFloat() * 12 - 6);
		}
		final CleanMenu clean = app.getWindows().getMainMenuBar().getStructureMenu().getCleanMenu();
		// Optimize 2D must bring every bond to within 1 of the preferred length; after an undo,
		// the Clean menu's first child must bring them within 0.01.
		clean.getOptimize2DItem().perform();
		for (final Object bond : molecule.getBonds()) {
			assertEquals(Preferences.bondsLength.value, ((Bond2) bond).getLength3D(), 1);
		}
		app.getUndoRedoController().undo();
		((MenuAction) clean.getChildren().get(0)).perform();
		for (final Object bond : molecule.getBonds()) {
			assertEquals(Preferences.bondsLength.value, ((Bond2) bond).getLength3D(), 0.01);
		}
		// and no atom lands on another, such as the ring substituent on a ring atom
		for (final Object a : molecule.getAtoms()) {
			for (final Object b : molecule.getAtoms()) {
				// Every pair of distinct atoms must end more than half a bond length apart.
				assertTrue(a == b || ((Atom3) a).getCoordinates().distance(((Atom3) b).getCoordinates()) > Preferences.bondsLength.value / 2);
			}
		}
	}

	@Test
	public void attachedLabelFollowsItsStructure() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableMolecule molecule = put(app, "CCO");
		app.getWindows().getMainMenuBar().getStructureMenu().getAttachLabelItem().perform();
		final TextLabel label = (TextLabel) app.getDocument().getDrawables().get(0);
		// The attached label is the document's first drawable and starts with y greater than the
		// molecule's maxY.
		assertTrue(label.getPosition().y > molecule.getBounds().getMaxY());
		final float x = label.getPosition().x, y = label.getPosition().y;
		molecule.translate(100, 50);
		app.refreshDocument();
		// After the molecule moves by (100, 50) and the document refreshes, the label has moved by
		// the same amounts.
		assertEquals(x + 100, label.getPosition().x, 0.01);
		assertEquals(y + 50, label.getPosition().y, 0.01);
	}

	@Test
	public void impliedReactionTakesTheSidesOfTheArrowAndCleanLinesThemUp() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableMolecule left = put(app, "CC");
		final DrawableMolecule right = put(app, "CO");
		left.translate(-200, 30);
		right.translate(300, -40);
		// The position is copied into a new Point2f, so before keeps the pre-clean value for the
		// check after undo.
		final Point2f before = new Point2f(((DrawableAtom) right.getAtoms().get(0)).getPosition2D());
		final Arc arrow = new Arc(new Point2f(100, 0), new Point2f(160, 0));
		app.getDocument().getDrawables().add(arrow);
		app.getDocument().getEditState().secondary = arrow;
		new BuildImpliedReactionAction(app).perform();
		// The arrow runs from (100,0) to (160,0) and is in the secondary slot; the left
		// structure's first atom becomes its reactant and the right one's its product.
		assertEquals(Arrays.asList(left.getAtoms().get(0)), arrow.getReactants());
		assertEquals(Arrays.asList(right.getAtoms().get(0)), arrow.getProducts());

		new CleanAction(app).perform();
		final float buffer = Preferences.reactionsConstituentBuffer.value;
		final double top = arrow.getShape().getBounds2D().getCenterY();
		// After Clean, the left structure ends one buffer before the arrow's minX, the right one
		// begins one buffer after its maxX, and the right one's centre y matches the arrow's.
		assertEquals(arrow.getShape().getBounds2D().getMinX() - buffer, Bounds.compute(new ArrayList(Arrays.asList(left)), null, true).getMaxX(), 0.01);
		assertEquals(arrow.getShape().getBounds2D().getMaxX() + buffer, Bounds.compute(new ArrayList(Arrays.asList(right)), null, true).getMinX(), 0.01);
		assertEquals(top, Bounds.compute(new ArrayList(Arrays.asList(right)), null, true).getCenterY(), 0.01);
		app.getUndoRedoController().undo();
		assertEquals(0, before.distance(((DrawableAtom) right.getAtoms().get(0)).getPosition2D()), 0.01);
	}

	/**
	 * Only the direct components of the given item, cast to JMenu, are searched, and the first one
	 * with matching text is returned.
	 */
	static JMenuItem item(final JMenuItem menu, final String text) {
		for (final Component c : ((JMenu) menu).getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		throw new AssertionError(text + " not offered");
	}

	@Test
	public void forceEThenZOnTheDoubleBondFromItsMenu() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableMolecule butene = put(app, "CC=CC");
		final DrawableBond bond = (DrawableBond) butene.getBonds().get(1);
		app.getDocument().getEditState().secondary = bond;
		final MenuAction menu = app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu;
		// createMenuItem(1) is called again for each click, so each click goes through a newly
		// built menu.
		item(menu.createMenuItem(1), "Force E (entgegen)").doClick();
		assertEquals("E", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		assertEquals("E", new DoubleBondStereo(bond).getStereoDescriptor().getLabel());
		// Forcing the other form mirrors one end; the labels follow when the window next paints.
		item(menu.createMenuItem(1), "Force Z").doClick();
		paint(app);
		assertEquals("Z", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		// The top undo entry names the E to Z change, and one undo plus a refresh brings back E.
		assertEquals("Converted stereocenter from E to Z", app.getUndoRedoController().getUndoStack().peek().toString());
		app.getUndoRedoController().undo();
		app.refreshDocument();
		assertEquals("E", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}

	@Test
	public void forceCisThenTransRelabelsTheBond() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableBond bond = (DrawableBond) put(app, "CC=CC").getBonds().get(1);
		app.getDocument().getEditState().secondary = bond;
		final MenuAction menu = app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu;
		// Force cis sets the cis label, and Force trans replaces it with trans once the window has
		// painted.
		item(menu.createMenuItem(1), "Force cis (if applicable)").doClick();
		assertEquals("cis", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		item(menu.createMenuItem(1), "Force trans").doClick();
		paint(app);
		assertEquals("trans", new CisTransStereo(bond).getStereoDescriptor().getLabel());
		assertEquals("trans", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		assertEquals("Converted stereocenter from cis to trans", app.getUndoRedoController().getUndoStack().peek().toString());
	}

	/** Assign cis/trans on a selected structure, then Force cis: History's older row still names the label it added. */
	@Test
	public void forceCisLeavesTheRowOfTheAssignedLabelAsItWas() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableBond bond = (DrawableBond) put(app, "CC=CC").getBonds().get(1);
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		app.getDocument().getEditState().secondary = bond;
		final MenuAction menu = app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu;
		// Assign cis/trans labels this layout trans; its undo entry is kept to show that the later
		// Force cis leaves that entry's text unchanged.
		item(menu.createMenuItem(1), "Assign cis/trans").doClick();
		final Object added = app.getUndoRedoController().getUndoStack().peek();
		item(menu.createMenuItem(1), "Force cis").doClick();
		assertEquals("cis", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		assertEquals("Added attribute <b>trans</b>", added.toString());
	}

	/** Paints the drawing area as the window does after an edit. */
	static void paint(final EditorApp app) {
		// The 10 by 10 image only supplies a Graphics for paintComponent; its pixels are not read.
		app.getWindows().getDocumentPanel().paintComponent(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	public void reactionCleanLaysTheReactionOutInOneRowWhereItsStructuresStand() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableMolecule ethanol = put(app, "CCO"), aldehyde = put(app, "CC=O");
		ethanol.translate(100, 100);
		aldehyde.translate(300, 150);
		// the arrow at the page's top edge, as a reaction file leaves it
		final Arc arc = new Arc(new Point2f(150, 0), new Point2f(190, 0));
		arc.getReactants().add(ethanol.getAtoms().get(0));
		arc.getProducts().add(aldehyde.getAtoms().get(0));
		app.getDocument().getDrawables().add(arc);
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Reaction", "Clean").doClick();
		for (final Object atom : ethanol.getAtoms()) {
			assertTrue(((DrawableAtom) atom).getPosition().x < arc.getStartPoint().x);
		}
		for (final Object atom : aldehyde.getAtoms()) {
			assertTrue(((DrawableAtom) atom).getPosition().x > arc.getEndPoint().x);
		}
		assertEquals(ethanol.getBounds().getCenterY(), arc.getStartPoint().y, 1);
		assertEquals(aldehyde.getBounds().getCenterY(), arc.getStartPoint().y, 1);
		// The arrow ends below y 100, so Clean moved it down to where the structures stand.
		assertTrue(arc.getStartPoint().y > 100);
	}
}
