/*
 * Tests that drive the 2D editor's drawing tools by handing synthetic mouse and key events
 * straight to the tool objects, then check the document's atom, bond, molecule and drawable lists
 * and the undo stack. The static window method builds the shared window parts once for the class,
 * and each test starts from emptyDocument, so a pixel position given to at() lands on the same
 * page coordinate. Most tests end by undoing or restoring their last edit and handing control back
 * to the select tool, because the tools, preferences and application instance are shared by every
 * test that runs afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import gui.twod.DocumentPanel;
import gui.twod.DocumentView;
import gui.twod.GridHandlePanel;
import gui.twod.TabBar;

/**
 * The drawing tools as the 2D window runs them: bonds, chains and rings, shapes and arrows, the
 * eraser, annotations, arrow and reaction edits, and rotation.
 */
public class DrawingToolsTest {

    /**
     * Declared as a JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    /**
     * Only the source component of the synthetic mouse and key events; the code here never adds it
     * to any window.
     */
    private static final JPanel SOURCE = new JPanel();

    /** The window parts the tools reach, built once as the launcher builds them. */
    @BeforeClass
    public static void window() throws Exception {
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
        if (AppLauncher.instance == null) {
            AppLauncher.instance = new SequenceLauncher();
        }
        EditorApp app = EditorApp.getInstance();
        if (app.getToolBarManager().getContainerBar() == null) {
            app.getToolBarManager().buildToolBars();
        }
        if (app.getWindows().getDocumentPanel() == null) {
            app.getWindows().setDocumentPanel(new DocumentPanel(app));
        }
        if (app.getWindows().getCanvas() == null) {
            app.getWindows().setCanvas(new GridHandlePanel(app));
        }
        if (app.getWindows().getDocumentView() == null) {
            app.getWindows().setDocumentView(new DocumentView(app));
            app.getWindows().setHeader(new TabBar(app, app.getWindows().getDocumentView()));
        }
        if (app.getWindows().getMainMenuBar() == null) {
            app.initialize();
            app.getWindows().setMainMenuBar(new MainMenuBar3(app));
        }
    }

    /**
     * Starts from the empty document ActionsMenuTest provides, then sets scale 1 and a snap
     * distance of 0 so a click at (300, 100) lands at (300, 100) on the page. Bonds are also made
     * selectable. These preference values are static, so they stay set for the tests that run
     * after this one.
     */
    private static EditorApp emptyDocument() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Preferences.scale.value = 1;
        Preferences.gridSnapDistance.value = 0;
        Preferences.drawingSelectableBonds.value = true;
        return app;
    }

    /**
     * Every event is built as MOUSE_PRESSED with one click and no modifiers, and the same kind is
     * passed to the moved, pressed, dragged and released handlers below, whichever one a test
     * calls.
     */
    private static MouseEvent at(int x, int y) {
        return new MouseEvent(SOURCE, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
    }

    /**
     * The char is left undefined, so only the key code and modifier mask reach the tool; the
     * letter test further down builds its own event to carry a character.
     */
    private static KeyEvent key(int code, int modifiers) {
        return new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    /**
     * The top of the undo stack cast to Perspective; calling restore() on it reverts that edit
     * directly, without going through the undo controller.
     */
    private static Perspective lastEdit(EditorApp app) {
        return (Perspective) app.getUndoRedoController().getUndoStack().peek();
    }

    /**
     * Takes a raw list and casts each element to Bond2, counting those whose order is DOUBLE.
     */
    private static int doubleBonds(ArrayList bonds) {
        int count = 0;
        for (Object bond : bonds) {
            count += ((Bond2) bond).getBondOrder() == BondType.DOUBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void bondToolDragsOneUndoableBondFromAnAtomAndPutsALoneAtomOnAnEmptySpot() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom start = new DrawableAtom(100, 100);
        DrawableMolecule molecule = new DrawableMolecule(new ArrayList(Arrays.asList(start)), new ArrayList());
        app.getDocument().getMolecules().add(molecule);
        app.getDocument().getAtoms().add(start);
        BondDrawMode bondTool = app.getTools().getBondTool();
        bondTool.setBondType(BondType.DOUBLE);

        // A click on empty page, far from the atom at (100, 100), makes a second molecule holding
        // only an atom and adds no bond.
        bondTool.mousePressed(at(300, 100));
        bondTool.mouseReleased(at(300, 100));
        assertEquals(2, app.getDocument().getMolecules().size());
        assertTrue(app.getDocument().getBonds().isEmpty());
        // Undoing the lone atom leaves the single starting atom before the drag.
        app.getUndoRedoController().undo();
        bondTool.mousePressed(at(100, 100));
        // The press lands on the existing atom. The release at (160, 100) is 60 pixels away, yet
        // the bond is checked against the preferred bond length, not the drag distance.
        bondTool.mouseDragged(at(130, 100));
        bondTool.mouseReleased(at(160, 100));
        assertEquals(2, app.getDocument().getAtoms().size());
        assertEquals(1, app.getDocument().getBonds().size());
        Bond2 bond = (Bond2) app.getDocument().getBonds().get(0);
        assertEquals(BondType.DOUBLE, bond.getBondOrder());
        assertEquals(Preferences.bondsLength.value, bond.getLength2D(), 0.01);
        // The new atom joins the starting atom's molecule object rather than making a molecule of
        // its own.
        assertEquals(2, molecule.getAtoms().size());
        // named so in the History widget
        assertEquals("Added a bond", lastEdit(app).toString());

        // Reverting the edit leaves only the starting atom and no bonds.
        lastEdit(app).restore();
        assertEquals(Arrays.asList(start), app.getDocument().getAtoms());
        assertTrue(app.getDocument().getBonds().isEmpty());
        // The bond tool comes from the shared tools object, so the DOUBLE type set above would
        // otherwise carry into later tests.
        bondTool.setBondType(BondType.SINGLE);
    }

    /** A bond dragged between the two ends of a chain closes a ring; Undo takes the bond away and the chain keeps its atoms. */
    @Test
    public void aBondDrawnBetweenTwoAtomsOfAChainUndoesAndKeepsTheChainWhole() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] chain = ActionsMenuTest.chain(app, 3);
        // The chain's molecule is taken as the last one in the document's list.
        Molecule3 molecule = (Molecule3) app.getDocument().getMolecules().get(app.getDocument().getMolecules().size() - 1);
        BondDrawMode bondTool = app.getTools().getBondTool();

        // The atom count stays at three after the drag, so both the press at (0, 0) and the
        // release at (80, 0) land on existing chain atoms, and one bond is added between them.
        bondTool.mousePressed(at(0, 0));
        bondTool.mouseDragged(at(40, 0));
        bondTool.mouseReleased(at(80, 0));
        assertEquals(3, app.getDocument().getBonds().size());
        assertEquals(3, app.getDocument().getAtoms().size());
        app.getUndoRedoController().undo();
        assertEquals(2, app.getDocument().getBonds().size());
        // After the undo, the molecule's atom list is still the chain's atoms in their original
        // order.
        assertEquals(Arrays.asList(chain), molecule.getAtoms());
    }

    /** The History widget's last row, shown up to date, once the steps have run; it lists every step. */
    static String historyAfter(EditorApp app, Runnable steps) {
        // The History panel is built only on first use. It is made visible while the steps run and
        // hidden again in finally, so a failing step doesn't leave it shown for later tests.
        if (app.getContainerToolBars().getBarTwo() == null) app.getContainerToolBars().buildBars();
        HistoryPanel history = app.getContainerToolBars().getBarTwo();
        history.setVisible(true);
        try {
            app.getTools().refresh();
            steps.run();
        } finally {
            history.setVisible(false);
        }
        javax.swing.ListModel rows = history.historyList.getModel();
        // One row for each edit on the undo stack plus each on the redo stack; with three undone
        // and two done, five rows are expected.
        assertEquals(app.getUndoRedoController().getUndoStack().size() + app.getUndoRedoController().getRedoStack().size(), rows.getSize());
        return rows.getElementAt(rows.getSize() - 1).toString();
    }

    /** Space, then a click on an empty page, puts a lone atom there that History shows at once. */
    @Test
    public void aLoneAtomClickedOntoAnEmptyPageShowsInHistoryAtOnce() throws Exception {
        EditorApp app = emptyDocument();
        app.getTools().setActiveTool(app.getTools().getSelectTool());
        try {
            String last = historyAfter(app, () -> {
                app.getTools().getSelectTool().keyPressed(key(KeyEvent.VK_SPACE, 0));
                app.getTools().getActiveTool().mousePressed(at(300, 100));
                app.getTools().getActiveTool().mouseReleased(at(300, 100));
            });
            assertSame(app.getTools().getBondTool(), app.getTools().getActiveTool());
            assertEquals(1, app.getDocument().getAtoms().size());
            assertTrue(last, last.contains("atom as new molecule"));
        } finally {
            // Runs even when an assertion fails, so later tests start from the select tool.
            app.getTools().setActiveTool(app.getTools().getSelectTool());
        }
    }

    @Test
    public void theTextToolPutsATextBoxWhereThePageIsClicked() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        // The tool is chosen through the tool panel's Text button rather than set directly, so the
        // button's wiring is exercised too.
        app.getToolBarManager().getToolPanel().getTextToolButton().doClick();
        AbstractEditMode tool = app.getTools().getActiveTool();
        assertSame(app.getTools().getTextTool(), tool);
        try {
            tool.mousePressed(at(200, 150));
            tool.mouseReleased(at(200, 150));
            // The click point (200, 150) becomes the start point of the label that the label
            // editor is now hosting.
            assertEquals(new Point2f(200, 150), ((TextLabel) app.getObjectEditor().getLabelEditor().getHost()).getStartPoint());
        } finally {
            // closed on a later turn, as a user's key comes after the box has placed itself
            EventQueue.invokeLater(() -> {
                app.getObjectEditor().cancelEdit();
                app.getTools().setActiveTool(app.getTools().getSelectTool());
            });
        }
    }

    /** Editing a text label opens that label, even while another label is the selected one. */
    @Test
    public void editingATextLabelOpensThatLabelWhileAnotherIsSelected() throws Exception {
        EditorApp app = emptyDocument();
        TextLabel chosen = new TextLabel(new Point2f(200, 150));
        // Another label is put in the edit state's secondary slot first, so startEditing has to
        // take its argument over that one.
        app.getDocument().getEditState().setSecondary(new TextLabel(new Point2f(50, 50)));
        try {
            app.getObjectEditor().startEditing(chosen);
            assertSame(chosen, app.getObjectEditor().getLabelEditor().getHost());
        } finally {
            EventQueue.invokeLater(() -> {
                app.getObjectEditor().cancelEdit();
                app.getTools().setActiveTool(app.getTools().getSelectTool());
            });
        }
    }

    @Test
    public void aTemplateChosenInTheWidgetIsPlacedCentredAtEachClickAsOneUndoableEdit() throws Exception {
        EditorApp app = emptyDocument();
        // The selection is reset before the template is chosen.
        app.getUndoManager().resetSelection();
        if (app.getContainerToolBars().getBarFour() == null) {
            app.getContainerToolBars().buildBars();
        }
        // The template is named by its category and its list label, which is HTML. Choosing it
        // makes the tool that places it the active tool, read on the next line.
        app.getContainerToolBars().getBarFour().selectTemplate("Cycloalkanes", "<html>Cyclohexane <i>C<sub>6</sub>H<sub>12</sub></i></html>", false);
        AbstractEditMode tool = app.getTools().getActiveTool();
        tool.mousePressed(at(200, 150));
        tool.mouseReleased(at(200, 150));
        assertEquals(6, app.getDocument().getAtoms().size());
        assertEquals(6, app.getDocument().getBonds().size());
        // The centre of the single new molecule must equal the click point (200, 150).
        Point2f centre = ((DrawableMolecule) app.getDocument().getMolecules().get(0)).getCenter(false);
        assertEquals(200, centre.x, 0.01);
        assertEquals(150, centre.y, 0.01);
        // One undo removes all six atoms, so the whole placement is a single edit.
        app.getUndoRedoController().undo();
        assertTrue(app.getDocument().getAtoms().isEmpty());
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void aTemplateClickedOnAnAtomIsFusedThereAtItsSubstitutionPointAndUndoes() throws Exception {
        EditorApp app = emptyDocument();
        app.getUndoManager().resetSelection();
        DrawableAtom first = new DrawableAtom(100, 100);
        DrawableAtom end = new DrawableAtom(140, 100);
        DrawableBond bond = new DrawableBond(first, end);
        // A two-atom molecule with one bond, added by hand. Its end atom at (140, 100) is where
        // the template is clicked.
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(first, end)), new ArrayList(Arrays.asList(bond))));
        app.getDocument().getAtoms().addAll(Arrays.asList(first, end));
        app.getDocument().getBonds().add(bond);
        if (app.getContainerToolBars().getBarFour() == null) {
            app.getContainerToolBars().buildBars();
        }
        // The carboxylic acid's substitution point is its methyl carbon, which becomes the end atom.
        app.getContainerToolBars().getBarFour().selectTemplate("FunctionalGroups", "Carboxylic Acid", false);
        AbstractEditMode tool = app.getTools().getActiveTool();
        tool.mousePressed(at(140, 100));
        tool.mouseReleased(at(140, 100));
        // Two atoms plus three and one bond plus three. The acid's methyl carbon merges into end
        // rather than being added, so end gains exactly one bond.
        assertEquals(5, app.getDocument().getAtoms().size());
        assertEquals(4, app.getDocument().getBonds().size());
        assertEquals(2, end.getBonds().size());
        // The template joins the end atom's molecule.
        assertEquals(1, app.getDocument().getMolecules().size());
        assertEquals(5, first.getModel().getAtoms().size());
        for (Object added : end.getBonds()) {
            // The template turns away from the end atom's bond.
            assertTrue(added == bond || ((Bond2) added).getOtherAtom(end).getCoordinates().x > 140);
        }
        // A single undo brings back both the original atom list and end's single bond.
        app.getUndoRedoController().undo();
        assertEquals(Arrays.asList(first, end), app.getDocument().getAtoms());
        assertEquals(Arrays.asList(bond), new ArrayList(end.getBonds()));
        // The secondary slot is cleared and the select tool set back, so later tests don't inherit
        // them.
        app.getDocument().getEditState().setSecondary(null);
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void digitAndAltDigitKeysGrowAChainAndARingOnTheHoveredAtom() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getAtoms().add(atom);
        // The atom is put in the edit state's secondary slot, which the digit keys read as the
        // atom to grow from.
        app.getDocument().getEditState().setSecondary(atom);
        BondDrawMode tool = app.getTools().getBondTool();

        // The 3 key adds a chain of three bonds: the hovered atom plus three new atoms makes four.
        tool.keyPressed(key(KeyEvent.VK_3, 0));
        assertEquals(4, app.getDocument().getAtoms().size());
        assertEquals(3, app.getDocument().getBonds().size());
        // Index 2 is the second atom added. The chain zigzags, so each bond advances L·cos(π/6)
        // along x and the second bond brings y back to the start. With L = 40, x comes to about
        // 69.28 and y to 0.
        Atom3 second = (Atom3) app.getDocument().getAtoms().get(2);
        assertEquals(atom.getCoordinates().y, second.getCoordinates().y, 0.01);
        assertEquals(2 * Preferences.bondsLength.value * Math.cos(Math.PI / 6), second.getCoordinates().x, 0.01);
        // Reverting leaves only the hovered atom and removes the bond that joined it to the chain.
        lastEdit(app).restore();
        assertEquals(Arrays.asList(atom), app.getDocument().getAtoms());
        // the undone chain's first bond leaves the hovered atom too
        assertTrue(atom.getBonds().isEmpty());

        // Alt+6 makes a six-membered ring that includes the hovered atom (six atoms in all, not
        // seven). Three of its six bonds are double, and every bond has the preferred length.
        tool.keyPressed(key(KeyEvent.VK_6, InputEvent.ALT_DOWN_MASK));
        assertEquals(6, app.getDocument().getAtoms().size());
        assertEquals(6, app.getDocument().getBonds().size());
        assertEquals(3, doubleBonds(app.getDocument().getBonds()));
        for (Object bond : app.getDocument().getBonds()) {
            assertEquals(Preferences.bondsLength.value, ((Bond2) bond).getLength2D(), 0.01);
        }
    }

    /** O typed with the pointer a pixel off a chain's inner atom turns that atom, not a bond beside it, to oxygen. */
    @Test
    public void aLetterTypedJustOffAnInnerAtomChangesThatAtom() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] chain = ActionsMenuTest.chain(app, 3);
        SelectTool4 select = app.getTools().getSelectTool();
        // The pointer is moved before the key is pressed, so the select tool has a position when O
        // arrives.
        select.mouseMoved(at(40, 19));
        // Built by hand rather than with key(), so that the event carries the character 'o' as
        // well as its key code.
        select.keyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_O, 'o'));
        assertEquals("O", chain[1].getSymbol());
    }

    @Test
    public void aRingFusedOnABondGoesOutsideAndUndoes() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getAtoms().add(atom);
        // The first ring action turns the lone atom into a cyclohexane of six atoms and six bonds.
        // The bond at index 2 of that list is the side the second ring is fused onto.
        new RingAction(app, atom, RingType.CYCLOHEXANE).apply();
        DrawableBond side = (DrawableBond) app.getDocument().getBonds().get(2);

        RingAction fused = new RingAction(app, side, RingType.CYCLOPENTANE);
        fused.apply();
        // The fused five-membered ring shares the side's two atoms and one bond, so it adds three
        // atoms (6 + 3 = 9) and four bonds (6 + 4 = 10), none of them double.
        assertEquals(9, app.getDocument().getAtoms().size());
        assertEquals(10, app.getDocument().getBonds().size());
        assertEquals(0, doubleBonds(app.getDocument().getBonds()));
        fused.restore();
        assertEquals(6, app.getDocument().getAtoms().size());
        // After restore, the side's first atom is back to its two ring bonds.
        assertEquals(2, side.getAtom1().getBonds().size());
    }

    @Test
    public void shapeToolDrawsTheBoxDraggedOutAndArrowToolsPutHeadsOnLines() throws Exception {
        EditorApp app = emptyDocument();
        ShapeDrawMode shapes = app.getTools().getShapeTool();
        // Running the rectangle action makes the shared shape tool the active tool, which the next
        // line checks.
        new ShapeTool(app, null, ShapeType.RECTANGLE, true, false, false, false).onAction();
        assertSame(shapes, app.getTools().getActiveTool());
        shapes.onMousePressed(at(10, 10));
        shapes.onMouseReleased(at(60, 40));
        assertEquals(1, app.getDocument().getDrawables().size());
        DrawableObject box = (DrawableObject) app.getDocument().getDrawables().get(0);
        assertEquals(ShapeType.RECTANGLE, box.getType());
        // Pressing at x 10 and releasing at x 60 gives a box 50 wide.
        assertEquals(50, box.getEndPoint().x - box.getStartPoint().x, 0.01);

        // The arced-arrow action switches the same shape tool to drawing arrows, so the next drag
        // makes an Arc with a head.
        new ArcedArrowTool(app, null, 0).onAction();
        shapes.onMousePressed(at(0, 100));
        shapes.onMouseReleased(at(80, 100));
        Arc arrow = (Arc) app.getDocument().getDrawables().get(1);
        assertNotNull(arrow.getHead());
        // Reverting the arrow leaves the box, so each drawing is its own edit.
        lastEdit(app).restore();
        assertEquals(1, app.getDocument().getDrawables().size());
    }

    /**
     * The Bold Arrow button draws a shaft three strokes thick; the Retrosynthetic Arrow button two
     * shafts. Saved in the program's own document and opened again, they are drawn the same.
     */
    @Test
    public void boldAndRetrosyntheticArrowButtonsDrawTheirShafts() throws Exception {
        EditorApp app = emptyDocument();
        ShapeDrawMode shapes = app.getTools().getShapeTool();
        PaletteBar arrows = app.getToolBarManager().getFormatBarTwo();
        ((ToolbarToggleButton) arrows.getComponent(4)).doClick();
        shapes.onMousePressed(at(100, 600));
        shapes.onMouseReleased(at(200, 600));
        ((ToolbarToggleButton) arrows.getComponent(5)).doClick();
        shapes.onMousePressed(at(100, 700));
        shapes.onMouseReleased(at(200, 700));
        // Two passes: the first checks the arrows as drawn, the second checks them after the
        // save-and-read round trip at the end of the first pass.
        for (int reopened = 0; reopened < 2; reopened++) {
            app.getUndoManager().resetSelection();
            BufferedImage page = DrawingCanvasShapesTest.page(app);
            // the pixels down the middle of each arrow: # where its ink is
            StringBuilder bold = new StringBuilder(), retrosynthetic = new StringBuilder();
            // Thirteen pixels down the vertical line x = 150, halfway along each 100-to-200 arrow.
            // A blue channel value below 160 counts as ink.
            for (int y = -6; y <= 6; y++) {
                bold.append((page.getRGB(150, 600 + y) & 0xff) < 160 ? '#' : '.');
                retrosynthetic.append((page.getRGB(150, 700 + y) & 0xff) < 160 ? '#' : '.');
            }
            assertTrue(bold.toString(), bold.toString().contains("####"));
            // Paper, ink, a gap of at least three paper pixels, more ink, then paper, which is two
            // separate shafts.
            assertTrue(retrosynthetic.toString(), retrosynthetic.toString().matches("\\.+#+\\.{3,}#+\\.+"));
            assertTrue(((Arc) app.getDocument().getDrawables().get(1)).getHead().isChevroned());
            StringWriter text = new StringWriter();
            // Only the drawables are written, with an empty list in the slot before them. They are
            // written from a copy because the live list is cleared further down.
            FileFormat.ICL.createDocument().write(new BufferedWriter(text), "arrows", new ArrayList(), new ArrayList(app.getDocument().getDrawables()), new DocumentProperties());
            DocumentWriter reader = new DocumentWriter();
            reader.read(new InputSource(text.toString()));
            app.getDocument().getDrawables().clear();
            // The arrows read back replace the drawn ones, so the next pass renders and checks
            // what came back from the file.
            app.getDocument().getDrawables().addAll(reader.getGraphics());
        }
    }

    @Test
    public void aShapeToolChosenAfterASelectDragStartsItsShapeAtTheNextPress() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(200, 200);
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(atom)), new ArrayList()));
        app.getDocument().getAtoms().add(atom);
        SelectTool4 select = app.getTools().getSelectTool();
        app.getTools().setActiveTool(select);
        // A select press and drag starting on the atom at (200, 200) comes before the shape tool
        // is chosen.
        select.mouseMoved(at(200, 200));
        select.mousePressed(at(200, 200));
        select.mouseDragged(at(250, 250));
        select.mouseReleased(at(250, 250));
        new ShapeTool(app, null, ShapeType.RECTANGLE, true, false, false, false).onAction();
        ShapeDrawMode shapes = app.getTools().getShapeTool();
        shapes.mousePressed(at(10, 10));
        shapes.mouseDragged(at(60, 40));
        shapes.mouseReleased(at(60, 40));
        assertEquals(1, app.getDocument().getDrawables().size());
        DrawableObject box = (DrawableObject) app.getDocument().getDrawables().get(0);
        // The box starts at the first press of the shape tool, (10, 10), not anywhere along the
        // earlier select drag.
        assertEquals(new Point2f(10, 10), box.getStartPoint());
        app.getTools().setActiveTool(select);
    }

    @Test
    public void bracketButtonDrawsAPairOfBracketsAroundTheBoxDraggedOut() throws Exception {
        EditorApp app = emptyDocument();
        // The Brackets button is found by its tooltip among the template bar's buttons and
        // clicked.
        for (java.awt.Component button : app.getToolBarManager().getTemplateBar().getComponents()) {
            if ("Brackets".equals(((ToolbarToggleButton) button).getToolTipText())) {
                ((ToolbarToggleButton) button).doClick();
            }
        }
        ShapeDrawMode shapes = app.getTools().getShapeTool();
        assertSame(shapes, app.getTools().getActiveTool());
        shapes.onMousePressed(at(10, 10));
        shapes.onMouseReleased(at(60, 40));
        assertEquals(1, app.getDocument().getDrawables().size());
        EditableShape brackets = (EditableShape) app.getDocument().getDrawables().get(0);
        assertEquals(ShapeType.BRACKET, brackets.getType());
        // The bracket pair's bounds equal the dragged box: 50 wide and 30 high from (10, 10).
        assertEquals(new java.awt.geom.Rectangle2D.Float(10, 10, 50, 30), brackets.getShape().getBounds2D());
        lastEdit(app).restore();
        assertTrue(app.getDocument().getDrawables().isEmpty());
    }

    @Test
    public void penToolDrawsTheStrokeDraggedOutAsOnePath() throws Exception {
        EditorApp app = emptyDocument();
        // The pen is found by its tooltip in the search bar. Its tool is then read back as the
        // active one rather than fetched by name.
        for (java.awt.Component button : app.getToolBarManager().getSearchBar().getComponents()) {
            if ("Pen Tool".equals(((ToolbarToggleButton) button).getToolTipText())) {
                ((ToolbarToggleButton) button).doClick();
            }
        }
        AbstractEditMode pen = app.getTools().getActiveTool();
        pen.mousePressed(at(10, 10));
        pen.mouseDragged(at(40, 40));
        pen.mouseDragged(at(70, 50));
        pen.mouseDragged(at(100, 40));
        pen.mouseReleased(at(100, 40));
        // Three drags between the press and the release still give a single drawable, a PathShape.
        assertEquals(1, app.getDocument().getDrawables().size());
        assertTrue(app.getDocument().getDrawables().get(0) instanceof PathShape);
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void eraserRemovesTheBondUnderThePointer() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom a = new DrawableAtom(0, 0), b = new DrawableAtom(40, 0);
        DrawableBond ab = new DrawableBond(a, b);
        // Unlike in the first test's hand-built molecule, this bond is registered with its atoms
        // before the eraser runs.
        ab.registerWithAtoms();
        DrawableMolecule molecule = new DrawableMolecule(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(ab)));
        app.getDocument().getMolecules().add(molecule);
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b));
        app.getDocument().getBonds().add(ab);
        new EraseAction(app, null).onAction();
        AbstractEditMode eraser = app.getTools().getActiveTool();

        // The pointer moves to (20, 0), the bond's midpoint, and the release erases what lies
        // under it.
        eraser.onMouseMoved(at(20, 0));
        eraser.onMouseReleased(at(20, 0));
        assertTrue(app.getDocument().getBonds().isEmpty());
        assertEquals(2, app.getDocument().getAtoms().size());
        // each atom is a molecule of its own
        assertEquals(2, app.getDocument().getMolecules().size());
        lastEdit(app).restore();
        assertEquals(Arrays.asList(ab), app.getDocument().getBonds());
        assertEquals(Arrays.asList(molecule), app.getDocument().getMolecules());
    }

    @Test
    public void annotationToolStampsTheNextNumberOnEachClickedAtom() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom a = new DrawableAtom(0, 0), b = new DrawableAtom(40, 0);
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b));
        // The tool is made with 'I', and clicked atoms are stamped I, II and so on.
        new IncrementalTool(app, null, 'I').onAction();
        AbstractEditMode stamp = app.getTools().getActiveTool();

        for (DrawableAtom atom : Arrays.asList(a, b)) {
            // The stamped atom comes from the edit state's secondary slot: both releases are at
            // (0, 0), yet b at (40, 0) gets the second stamp.
            app.getDocument().getEditState().setSecondary(atom);
            stamp.onMouseReleased(at(0, 0));
        }
        assertEquals("I", ((TextAttribute) a.getAttachments().get(0)).getText());
        assertEquals("II", ((TextAttribute) b.getAttachments().get(0)).getText());
        // Reverting the last edit removes only b's stamp.
        lastEdit(app).restore();
        assertTrue(b.getAttachments().isEmpty());
    }

    @Test
    public void arcFlipsItsBendAndReactionsDissolveReversibly() throws Exception {
        EditorApp app = emptyDocument();
        Arc arc = new Arc(new Point2f(0, 0), new Point2f(40, 0));
        // With a bend angle of 1, the midpoint leaves the straight line between (0, 0) and (40,
        // 0). Flipping negates its y, and restore puts it back.
        arc.setAngle(1f);
        Point2f bent = arc.getMidpoint();
        FlipArcEdit flip = new FlipArcEdit(app, arc);
        flip.apply();
        assertEquals(-bent.y, arc.getMidpoint().y, 0.01);
        flip.restore();
        assertEquals(bent.y, arc.getMidpoint().y, 0.01);

        DrawableAtom reactant = new DrawableAtom(-20, 0), product = new DrawableAtom(60, 0);
        arc.getReactants().add(reactant);
        arc.getProducts().add(product);
        // The edit is handed the arc's own reactant and product lists. Applying it empties both,
        // and restore puts back the same atoms.
        ReactionDissolveEdit dissolve = new ReactionDissolveEdit(app, arc, arc.getReactants(), arc.getProducts());
        dissolve.apply();
        assertTrue(arc.getReactants().isEmpty() && arc.getProducts().isEmpty());
        dissolve.restore();
        assertEquals(Arrays.asList(reactant), arc.getReactants());
        assertEquals(Arrays.asList(product), arc.getProducts());
    }

    @Test
    public void rotationTurnsAtomsAboutTheCentreAndBack() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(10, 0);
        // A rotation by π/2 about the origin. The boolean argument stays false here.
        RotateEdit rotate = new RotateEdit(app, new Point2f(0, 0), (float) (Math.PI / 2), false,
                new ArrayList(Arrays.asList(atom)), new ArrayList());
        rotate.apply();
        assertEquals(0, atom.getCoordinates().x, 0.001);
        // The point (10, 0) goes to (0, -10), which is (x cos θ + y sin θ, −x sin θ + y cos θ)
        // with θ = π/2. On a page whose y grows downward, that is a quarter turn anticlockwise.
        assertEquals(-10, atom.getCoordinates().y, 0.001);
        rotate.restore();
        assertEquals(10, atom.getCoordinates().x, 0.001);
        assertEquals(0, atom.getCoordinates().y, 0.001);
    }

    @Test
    public void tlcPlateFromItsWidgetDropsOntoTheDocumentAsOnePlate() throws Exception {
        EditorApp app = emptyDocument();
        TlcCanvasPanel widget = new TlcCanvasPanel(app);
        // The widget is never shown on screen, so componentShown is called by hand with a null
        // event before its content is read.
        widget.componentShown(null);
        java.awt.datatransfer.Transferable plate = widget.getTransferable();

        // The widget's transferable is pasted with the first flavor it offers, as a drop would
        // paste it.
        PasteHandler.paste(app, plate, plate.getTransferDataFlavors()[0]);
        assertEquals(1, app.getDocument().getDrawables().size());
        TlcPlate placed = (TlcPlate) app.getDocument().getDrawables().get(0);
        assertEquals(ShapeType.TLC, placed.getType());
        // The pasted plate keeps the one spot the widget produced.
        assertEquals(1, placed.spots.size());
    }

    @Test
    public void aLabGlasswarePickedFromTheStructureMenuIsPutDownAsItsPicture() throws Exception {
        EditorApp app = emptyDocument();
        // As the program's start fills the pickers.
        if (LabGlasswareDialog.allItems.isEmpty()) {
            LabGlasswareDialog.initialize();
        }
        // The Lab Glassware item is found by its text in the Structure menu and clicked, which
        // opens the picker.
        JMenu structure = app.getWindows().getMainMenuBar().getStructureMenu();
        for (int i = 0; i < structure.getItemCount(); i++) {
            JMenuItem item = structure.getItem(i);
            if (item != null && "Lab Glassware...".equals(item.getText())) {
                item.doClick();
            }
        }
        // The first category, the adapters, is shown.
        LabItem adapter = null;
        for (Object item : LabGlasswareDialog.allItems) {
            // The first item that is showing is taken as the adapter.
            if (adapter == null && ((LabItem) item).isShowing()) {
                adapter = (LabItem) item;
            }
        }
        try {
            // A press and release dispatched on the adapter itself make the clipart tool the
            // active tool, which the next lines check.
            adapter.dispatchEvent(new MouseEvent(adapter, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            adapter.dispatchEvent(new MouseEvent(adapter, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            AbstractEditMode tool = app.getTools().getActiveTool();
            assertSame(app.getTools().getClipartTool(), tool);
            tool.mousePressed(at(50, 60));
            tool.mouseReleased(at(50, 60));
            assertEquals(1, app.getDocument().getDrawables().size());
            ImageShape placed = (ImageShape) app.getDocument().getDrawables().get(0);
            assertEquals(ShapeType.CLIPART, placed.getType());
            // The placed picture's image path is built from the adapter's id.
            assertEquals("materials/glasswares/" + adapter.id + ".svg", placed.getImageUrl());
        } finally {
            // The picker's window is closed, and the select tool set back, even when an assertion
            // fails.
            javax.swing.SwingUtilities.getWindowAncestor(adapter).dispose();
            app.getTools().setActiveTool(app.getTools().getSelectTool());
        }
    }
}
