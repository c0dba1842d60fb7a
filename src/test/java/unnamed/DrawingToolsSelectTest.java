/*
 * Exercises the select tool and the Content menu on small documents built in code, mostly pairs of
 * bonded atoms made by molecule. drag feeds the tool a hover, a press, any drags and a release, so
 * a single x, y pair is a click and longer lists trace a path; modifier masks on every event stand
 * for held keys. Each test checks atom positions, the selection held by the undo manager, its
 * pivot, and the size or top of the undo stack, often undoing to show that one History step was
 * recorded. emptyDocument resets scale, snapping, tool and selection so that event pixels are
 * document coordinates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import gui.twod.DocumentPanel;

/**
 * Selecting with the select tool's marquee and lasso, then moving, flipping, scaling, aligning,
 * distributing, arranging and grouping what is selected, as the menus run them.
 */
public class DrawingToolsSelectTest {

    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    /**
     * Named as the source of every synthetic event; it is never shown.
     */
    private static final JPanel SOURCE = new JPanel();

    @BeforeClass
    public static void window() throws Exception {
        DrawingToolsTest.window();
    }

    /**
     * Scale 1 and no grid snapping let positions be asserted exactly. The select tool is made
     * active and the selection cleared because earlier tests may leave either one set.
     */
    private static EditorApp emptyDocument() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Preferences.scale.value = 1;
        Preferences.gridSnapDistance.value = 0;
        app.getTools().setActiveTool(app.getTools().getSelectTool());
        app.getUndoManager().resetSelection();
        return app;
    }

    /**
     * Every event carries the press id; the tool method it is passed to decides how it is read.
     */
    private static MouseEvent at(int x, int y, int modifiers) {
        return new MouseEvent(SOURCE, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false);
    }

    /** Hovers, presses and drags the select tool through the points, then releases at the last. */
    private static void drag(SelectTool4 tool, int modifiers, int... xy) {
        // xy needs at least one x, y pair and an even length; the first pair is both hovered and
        // pressed.
        tool.mouseMoved(at(xy[0], xy[1], modifiers));
        tool.mousePressed(at(xy[0], xy[1], modifiers));
        for (int i = 2; i < xy.length; i += 2) {
            tool.mouseDragged(at(xy[i], xy[i + 1], modifiers));
        }
        // The release is at the last pair, which for a single pair is the press point, so the
        // result is a click.
        tool.mouseReleased(at(xy[xy.length - 2], xy[xy.length - 1], modifiers));
    }

    /** Two bonded atoms in one molecule of the document. */
    private static DrawableAtom[] molecule(EditorApp app, float x, float y, float length) {
        // The atoms sit at (x, y) and (x + length, y), so each molecule lies flat along x.
        DrawableAtom a = new DrawableAtom(x, y), b = new DrawableAtom(x + length, y);
        DrawableBond ab = new DrawableBond(a, b);
        // registerWithAtoms links the bond to both atoms. The molecule, the atom list and the bond
        // list are each filled, because the document keeps them separately.
        ab.registerWithAtoms();
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(ab))));
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b));
        app.getDocument().getBonds().add(ab);
        return new DrawableAtom[] {a, b};
    }

    @Test
    public void marqueeAndLassoDragsSelectWhatTheyEncloseAndAMoveDragUndoes() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] left = molecule(app, 10, 10, 60);
        DrawableAtom[] right = molecule(app, 100, 10, 20);
        SelectTool4 tool = app.getTools().getSelectTool();

        // A marquee from (0, 0) to (80, 30) holds both left atoms, at x 10 and 70, but neither
        // right atom, which start at x 100.
        drag(tool, 0, 0, 0, 20, 20, 80, 30);
        assertEquals(Arrays.asList(left[0], left[1]), app.getUndoManager().getSelectedAtoms());
        // The bond between the two selected atoms is selected along with them.
        assertEquals(1, app.getUndoManager().getSelectedBonds().size());

        // A move drag inside the selection records one translation.
        drag(tool, 0, 20, 10, 30, 20, 40, 40);
        // The move is (40, 40) − (20, 10) = (20, 30), so left[0] goes from (10, 10) to (30, 40),
        // while the unselected right molecule stays at x 100.
        assertEquals(40, left[0].getPosition().y, 0.001);
        assertEquals(100, right[0].getPosition().x, 0.001);
        assertEquals(30, left[0].getPosition().x, 0.001);
        ((Perspective) app.getUndoRedoController().getUndoStack().peek()).restore();
        assertEquals(10, left[0].getPosition().y, 0.001);

        // The lasso takes only what lies inside its path, not all of its bounds: a triangle
        // round the right molecule that misses the left one.
        new LassoSelectAction(app, null).onAction();
        try {
            app.getUndoManager().resetSelection();
            // The path's x range starts at 40, but at y = 10 its edge from (40, 30) to (110, -10)
            // passes x = 75. So left[1] at x 70 stays out, while the right atoms at 100 and 120
            // are in.
            drag(tool, 0, 110, -10, 140, -10, 140, 30, 40, 30, 110, -10);
            assertEquals(Arrays.asList(right[0], right[1]), app.getUndoManager().getSelectedAtoms());
            // Shift adds the next lasso to the selection.
            drag(tool, InputEvent.SHIFT_DOWN_MASK, -10, -10, 80, -10, 80, 20, -10, 20, -10, -10);
            // The rectangle path around the left molecule adds its two atoms to the right two,
            // four in all.
            assertEquals(4, app.getUndoManager().getSelectedAtoms().size());
        } finally {
            tool.setMode(SelectionMode.STANDARD);
        }
    }

    /** Choosing the Straight Arrow with nothing selected leaves nothing selected; the Lasso then selects the last structure, as the preference asks. */
    @Test
    public void choosingAnotherToolLeavesTheSelectionAndChoosingTheLassoSelectsTheLastStructure() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] atoms = molecule(app, 10, 10, 60);
        ((AbstractButton) app.getToolBarManager().getFormatBarTwo().getComponent(0)).doClick();
        assertSame(app.getTools().getShapeTool(), app.getTools().getActiveTool());
        // Nothing was selected before, and changing tool selects nothing.
        assertTrue(app.getUndoManager().getSelectedAtoms().isEmpty());
        try {
            // With the preference set, the lasso button selects both atoms of the only molecule.
            app.getToolBarManager().getToolPanel().getLassoButton().doClick();
            assertEquals(Arrays.asList(atoms[0], atoms[1]), app.getUndoManager().getSelectedAtoms());
        } finally {
            app.getTools().getSelectTool().setMode(SelectionMode.STANDARD);
        }
    }

    /** With the select tool, a right click on the selected one of two structures and its context menu's Delete leave nothing selected. */
    @Test
    public void aContextMenuDeleteLeavesNothingSelected() throws Exception {
        EditorApp app = emptyDocument();
        molecule(app, 10, 10, 60);
        molecule(app, 100, 10, 20);
        // A marquee to (80, 30) selects only the left molecule.
        drag(app.getTools().getSelectTool(), 0, 0, 0, 80, 30);
        // The page must be in a shown frame so that the right press can open its popup on screen.
        DocumentPanel page = new DocumentPanel(app);
        JFrame frame = new JFrame();
        frame.add(page);
        frame.pack();
        frame.setVisible(true);
        try {
            // A button-3 press at (40, 10), marked as the popup trigger, lands on the left
            // molecule's bond and opens the context menu.
            page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 40, 10, 1, true, MouseEvent.BUTTON3));
            // The open popup is read as the first element of the menu selection path.
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            AppMainWindowTest.all(menu, JMenuItem.class, new ArrayList<>()).stream().filter(item -> "Delete".equals(item.getText())).findFirst().get().doClick();
            // Two atoms remain, the right molecule's, so Delete removed exactly the selected
            // structure.
            assertEquals(2, app.getDocument().getAtoms().size());
            assertTrue(app.getUndoManager().getSelectedAtoms().isEmpty());
        } finally {
            // The frame is disposed even when an assertion fails.
            frame.dispose();
        }
    }

    /** A plain click on an arrow, on an end atom alone 2 px off it, or on an end atom hovered before Content > All, changes nothing and adds no History step. */
    @Test
    public void aPlainClickOnAnArrowOrOnAnEndAtomAloneOrOfTheSelectionAddsNoHistoryStep() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        // An arced arrow from (0, 100) to (100, 100), whose middle handle is at (50, 100).
        app.getDocument().getDrawables().add(new Arc(new Point2f(0, 100), new Point2f(100, 100)));
        DrawableAtom[] atoms = molecule(app, 150, 10, 60);
        // The step count before the clicks; none of the clicks below may change it.
        int steps = app.getUndoRedoController().getUndoStack().size();
        drag(tool, 0, 50, 100);
        // A click at (148, 8), 2 px off the end atom at (150, 10) on both axes.
        drag(tool, 0, 148, 8);
        assertEquals(new Point2f(150, 10), atoms[0].getPosition2D());
        // Hovering the atom before Content > All keeps it as the hovered one while everything gets
        // selected.
        tool.mouseMoved(at(150, 10, 0));
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        // A click on the selected end atom, 2 px to its right and 1 below it.
        drag(tool, 0, 152, 11);
        assertEquals(150, atoms[0].getPosition().x, 0.001);
        assertEquals(steps, app.getUndoRedoController().getUndoStack().size());
    }

    /** A drag of an end atom with nothing selected moves it alone to the pointer, once, as one History step. */
    @Test
    public void anEndAtomDraggedAloneMovesToThePointerOnce() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] atoms = molecule(app, 10, 10, 60);
        int steps = app.getUndoRedoController().getUndoStack().size();
        // Press on the end atom at (10, 10), drag through (20, 20), release at (30, 40). The atom
        // ends at the pointer, not pushed again by the earlier step.
        drag(app.getTools().getSelectTool(), 0, 10, 10, 20, 20, 30, 40);
        assertEquals(new Point2f(30, 40), atoms[0].getPosition2D());
        // The other atom stays at (70, 10), so only the pressed atom moved.
        assertEquals(new Point2f(70, 10), atoms[1].getPosition2D());
        assertEquals(steps + 1, app.getUndoRedoController().getUndoStack().size());
        app.getUndoRedoController().undo();
        assertEquals(new Point2f(10, 10), atoms[0].getPosition2D());
    }

    /** With a molecule selected, a Shift click on an atom of another adds it, and an Alt click on it takes it out again. */
    @Test
    public void aShiftClickAddsAnAtomToTheSelectionAndAnAltClickTakesItOut() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        DrawableAtom[] left = molecule(app, 10, 10, 40);
        DrawableAtom[] right = molecule(app, 100, 10, 40);
        // A marquee to (60, 30) selects the left atoms at x 10 and 50.
        drag(tool, 0, 0, 0, 20, 20, 60, 30);
        // The Shift click on right[0] appends it after the existing selection, in that order.
        drag(tool, InputEvent.SHIFT_DOWN_MASK, 100, 10);
        assertEquals(Arrays.asList(left[0], left[1], right[0]), app.getUndoManager().getSelectedAtoms());
        // The Alt click at the same point removes only that atom.
        drag(tool, InputEvent.ALT_DOWN_MASK, 100, 10);
        assertEquals(Arrays.asList(left[0], left[1]), app.getUndoManager().getSelectedAtoms());
    }

    /** A Shift click 2 px below propane's middle carbon leaves it in place with no History step and selects it; a Shift drag moves it alone. */
    @Test
    public void aShiftClickOnAnInnerAtomLeavesItWhereItWasAndAShiftDragMovesItAlone() throws Exception {
        EditorApp app = emptyDocument();
        // put adds propane from the string CCC; translating it by (100, 100) moves it clear of the
        // origin.
        DrawableMolecule propane = ActionsStructureCommandsTest.put(app, "CCC");
        propane.translate(100, 100);
        DrawableAtom middle = (DrawableAtom) propane.getAtoms().get(1), end = (DrawableAtom) propane.getAtoms().get(0);
        Point2f at = new Point2f(middle.getPosition2D()), endAt = new Point2f(end.getPosition2D());
        int steps = app.getUndoRedoController().getUndoStack().size();
        // A Shift click 2 px below the middle atom's rounded position.
        drag(app.getTools().getSelectTool(), InputEvent.SHIFT_DOWN_MASK, Math.round(at.x), Math.round(at.y) + 2);
        assertEquals(at, middle.getPosition2D());
        assertEquals(steps, app.getUndoRedoController().getUndoStack().size());
        assertTrue(app.getTools().getSelectTool().clickPending);
        // A Shift press on the middle atom, released at (200, 220), puts it exactly there, while
        // the end atom stays at endAt.
        drag(app.getTools().getSelectTool(), InputEvent.SHIFT_DOWN_MASK, Math.round(at.x), Math.round(at.y), 200, 220);
        assertEquals(new Point2f(200, 220), middle.getPosition2D());
        assertEquals(endAt, end.getPosition2D());
    }

    /** An Alt+Shift drag inside the selection of three molecules leaves one copy, moved, as one History step that Undo removes and Redo brings back. */
    @Test
    public void anAltShiftDragLeavesOneMovedCopyAsOneHistoryStep() throws Exception {
        EditorApp app = emptyDocument();
        // Three two-atom molecules at y 10, 40 and 70.
        for (int i = 0; i < 3; i++) {
            molecule(app, 10, 10 + 30 * i, 40);
        }
        // A marquee to (60, 80) selects all three molecules.
        drag(app.getTools().getSelectTool(), 0, 0, 0, 60, 80);
        // Dragging from (30, 10) to (130, 10) moves the copy 100 in x and leaves the originals in
        // place.
        drag(app.getTools().getSelectTool(), InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 30, 10, 130, 10);
        // Copies are appended, so 6 atoms become 12, and atom 6, the copy of atom 0, sits at (10 +
        // 100, 10).
        assertEquals(12, app.getDocument().getAtoms().size());
        assertEquals(6, app.getDocument().getMolecules().size());
        assertEquals(new Point2f(110, 10), ((DrawableAtom) app.getDocument().getAtoms().get(6)).getPosition2D());
        assertEquals(new Point2f(10, 10), ((DrawableAtom) app.getDocument().getAtoms().get(0)).getPosition2D());
        // One undo removes every copy, so the copy and the move form a single step.
        app.getUndoRedoController().undo();
        assertEquals(6, app.getDocument().getAtoms().size());
        assertEquals(3, app.getDocument().getMolecules().size());
        app.getUndoRedoController().redo();
        assertEquals(12, app.getDocument().getAtoms().size());
        assertEquals(new Point2f(110, 10), ((DrawableAtom) app.getDocument().getAtoms().get(6)).getPosition2D());
    }

    /** The copy an Alt+Shift drag leaves shows in History as soon as the drag ends. */
    @Test
    public void anAltShiftDragsCopyShowsInHistoryAtOnce() throws Exception {
        EditorApp app = emptyDocument();
        molecule(app, 10, 10, 40);
        molecule(app, 10, 40, 40);
        drag(app.getTools().getSelectTool(), 0, 0, 0, 60, 50);
        // What historyAfter returns for the drag must already name the duplication, without
        // waiting for a later edit.
        String last = DrawingToolsTest.historyAfter(app, () -> drag(app.getTools().getSelectTool(), InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 30, 10, 30, 60));
        assertTrue(last, last.contains("Duplicated"));
    }

    /** An Alt+Shift click that does not move leaves its copy as a History step of its own, which Undo removes. */
    @Test
    public void anAltShiftClickLeavesItsCopyAsOneHistoryStep() throws Exception {
        EditorApp app = emptyDocument();
        molecule(app, 10, 10, 80);
        drag(app.getTools().getSelectTool(), 0, 0, 0, 100, 30);
        // An Alt+Shift press and release at (20, 10) with no drag still copies the selected
        // molecule, taking 2 atoms to 4.
        drag(app.getTools().getSelectTool(), InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 20, 10);
        assertEquals(4, app.getDocument().getAtoms().size());
        app.getUndoRedoController().undo();
        assertEquals(2, app.getDocument().getAtoms().size());
    }

    /** With propane's end atoms selected, Shift pressed with the pointer resting on the middle atom under the pivot, and a click there, adds it. */
    @Test
    public void shiftPressedOnAnAtomUnderThePivotThenAClickAddsIt() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        ArrayList atoms = ActionsStructureCommandsTest.put(app, "CCC").getAtoms();
        // Only the first end atom is selected directly.
        app.getUndoManager().select(new ArrayList(Arrays.asList(atoms.get(0))), new ArrayList());
        Point2f end = ((DrawableAtom) atoms.get(2)).getPosition2D(), middle = ((DrawableAtom) atoms.get(1)).getPosition2D();
        // The Shift click on the other end adds it; the next line asserts that the middle atom
        // lies under the pivot of the two ends.
        drag(tool, InputEvent.SHIFT_DOWN_MASK, Math.round(end.x), Math.round(end.y));
        int x = Math.round(middle.x), y = Math.round(middle.y);
        assertTrue(app.getUndoManager().isOverPivot(x, y));
        tool.mouseMoved(at(x, y, 0));
        // The Shift key press arrives while the pointer rests on the middle atom, before the
        // click.
        tool.keyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        tool.mousePressed(at(x, y, InputEvent.SHIFT_DOWN_MASK));
        tool.mouseReleased(at(x, y, InputEvent.SHIFT_DOWN_MASK));
        // The click selects the middle atom instead of grabbing the pivot, giving all three.
        assertEquals(3, app.getUndoManager().getSelectedAtoms().size());
    }

    /** Content > All drops the pivot placed for the earlier selection and takes the new one's centre; a pivot placed for it stays through a rotate. */
    @Test
    public void contentAllGivesTheNewSelectionItsOwnPivotAndAPlacedPivotStaysThroughARotate() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        DrawableAtom[] left = molecule(app, 10, 10, 60);
        molecule(app, 100, 50, 20);
        // The marquee selects the left molecule, with atoms at (10, 10) and (70, 10).
        drag(tool, 0, 0, 0, 20, 20, 80, 30);
        // The drag starts at (40, 10), the molecule's centre and so its pivot, and places the
        // pivot at (50, 20).
        drag(tool, 0, 40, 10, 45, 15, 50, 20);
        assertEquals(new Point2f(50, 20), app.getUndoManager().getPivot());
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        // Content > All selects both molecules, whose box runs from x 10 to 120 and y 10 to 50, so
        // the new pivot is the centre (65, 30).
        assertEquals(new Point2f(65, 30), app.getUndoManager().getPivot());
        // This drag moves the pivot from (65, 30) to (60, 40), placing it.
        drag(tool, 0, 65, 30, 60, 35, 60, 40);
        // The drag starts at (120, 10), the top right corner of the selection box, so it turns the
        // selection about the placed pivot.
        drag(tool, 0, 120, 10, 120, 40, 120, 70);
        assertEquals(new Point2f(60, 40), app.getUndoManager().getPivot());
        // A turn about (60, 40) keeps left[0] at the same distance from it while moving it off x
        // 10.
        assertEquals(new Point2f(10, 10).distance(new Point2f(60, 40)), left[0].getPosition2D().distance(new Point2f(60, 40)), 0.01);
        assertTrue(left[0].getPosition().x != 10);
    }

    /** An unplaced pivot follows the selection dragged, and goes to the copy an Alt+Shift drag leaves. */
    @Test
    public void anUnplacedPivotFollowsADraggedSelectionAndAnAltShiftCopy() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        molecule(app, 10, 10, 60);
        drag(tool, 0, 0, 0, 80, 30);
        // While unplaced, the pivot is the selection's centre: (10 + 70) / 2 = 40, at y 10.
        assertEquals(new Point2f(40, 10), app.getUndoManager().getPivot());
        // The drag moves by (45, 50) − (15, 10) = (30, 40), taking the pivot from (40, 10) to (70,
        // 50).
        drag(tool, 0, 15, 10, 30, 30, 45, 50);
        assertEquals(new Point2f(70, 50), app.getUndoManager().getPivot());
        drag(tool, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 45, 50, 45, 90);
        // The Alt+Shift drag moves the copy by (0, 40), and the pivot goes with it to (70, 90).
        assertEquals(new Point2f(70, 90), app.getUndoManager().getPivot());
    }

    /** The box being dragged out and a dragged pivot are drawn again at each step of the drag, not at the next edit. */
    @Test
    public void eachStepOfABoxOrPivotDragRepaintsTheCanvas() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        molecule(app, 10, 10, 60);
        ArrayList<JComponent> repainted = new ArrayList<>();
        // The current manager is kept so finally can put it back, since setting a manager affects
        // all of Swing.
        RepaintManager manager = RepaintManager.currentManager(app.getWindows().getDocumentPanel());
        // Records each dirty region raised on the document panel or on a component containing it,
        // then lets the normal repaint go ahead.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (SwingUtilities.isDescendingFrom(app.getWindows().getDocumentPanel(), c)) {
                    repainted.add(c);
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            tool.mouseMoved(at(0, 0, 0));
            tool.mousePressed(at(0, 0, 0));
            // Clearing after the press means only repaints caused by the drag step are counted.
            repainted.clear();
            tool.mouseDragged(at(80, 30, 0));
            assertTrue("the box is drawn while it is dragged", !repainted.isEmpty());
            tool.mouseReleased(at(80, 30, 0));
            // The pivot of the atoms at x 10 and 70 is (40, 10), so this press grabs the pivot
            // rather than the selection.
            tool.mouseMoved(at(40, 10, 0));
            tool.mousePressed(at(40, 10, 0));
            repainted.clear();
            tool.mouseDragged(at(50, 20, 0));
            assertTrue("the pivot is drawn where it is dragged", !repainted.isEmpty());
            tool.mouseReleased(at(50, 20, 0));
            assertEquals(new Point2f(50, 20), app.getUndoManager().getPivot());
        } finally {
            RepaintManager.setCurrentManager(manager);
        }
    }

    /** Dragging an arrow's middle handle sideways bends it through the pointer, and its end handle moves its end; each undoes. */
    @Test
    public void anArrowsMiddleHandleBendsItAndItsEndHandleMovesItsEnd() throws Exception {
        EditorApp app = emptyDocument();
        SelectTool4 tool = app.getTools().getSelectTool();
        Arc arc = new Arc(new Point2f(0, 100), new Point2f(100, 100));
        app.getDocument().getDrawables().add(arc);
        // 50 off a chord of 100 is a half circle
        drag(tool, 0, 50, 100, 50, 120, 50, 150);
        assertEquals(Math.PI, arc.getArcAngle(), 0.001);
        assertEquals(150, arc.getMidpoint().y, 0.01);
        // The end handle at (100, 100) dragged to (130, 100) moves only the end point.
        drag(tool, 0, 100, 100, 120, 100, 130, 100);
        assertEquals(new Point2f(130, 100), arc.getEndPoint());
        assertEquals("Resized arced arrow", app.getUndoRedoController().getUndoStack().peek().toString());
        // Two undos reverse the resize and then the bend, leaving a straight arrow with angle 0.
        app.getUndoRedoController().undo();
        app.getUndoRedoController().undo();
        assertEquals(new Point2f(100, 100), arc.getEndPoint());
        assertEquals(0, arc.getArcAngle(), 0);
    }

    @Test
    public void flipScaleAlignAndDistributeActOnTheSelection() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] first = molecule(app, 0, 0, 20);
        DrawableAtom[] second = molecule(app, 40, 30, 20);
        EditorSelection selection = app.getUndoManager();

        selection.select(new ArrayList(Arrays.asList(first[0], first[1])), new ArrayList());
        // Flipping the two-atom selection swaps their x values within its box, 0 to 20.
        new FlipAction(app).perform();
        assertEquals(20, first[0].getPosition().x, 0.001);
        assertEquals(0, first[1].getPosition().x, 0.001);
        app.getUndoRedoController().undo();
        assertEquals(0, first[0].getPosition().x, 0.001);

        // A ScaleEdit built directly with 2, 2, 2 and the point (0, 0), applied and restored
        // without the undo stack, doubles first[1]'s x from 20 to 40 and back again.
        ScaleEdit scale = new ScaleEdit(app, 2, 2, 2, new Point2f(0, 0), new ArrayList(Arrays.asList(first[0], first[1])), new ArrayList());
        scale.apply();
        assertEquals(40, first[1].getPosition().x, 0.001);
        scale.restore();
        assertEquals(20, first[1].getPosition().x, 0.001);

        selection.select(new ArrayList(Arrays.asList(first[0], first[1], second[0], second[1])), new ArrayList());

        // Top alignment lifts the second molecule from y 30 to the first molecule's y of 0.
        new AlignAction(app, Axis.HORIZONTAL, Alignment.TOP).perform();
        assertEquals(0, second[0].getPosition().y, 0.001);
        assertEquals(0, first[0].getPosition().y, 0.001);

        // The second molecule moves to x 200–220 and a third is added at 150–170, so the order
        // along x is first, third, second.
        second[0].setPosition(200, 0);
        second[1].setPosition(220, 0);
        DrawableAtom[] third = molecule(app, 150, 0, 20);
        selection.select(new ArrayList(Arrays.asList(first[0], first[1], second[0], second[1], third[0], third[1])), new ArrayList());
        app.getOperations().distributeObjects(true, selection.getSelectedMolecules(), selection.getSelectedObjects(), Axis.HORIZONTAL, null);
        // The structures, in their order along x, get equal gaps.
        float gap = third[0].getPosition().x - first[0].getPosition().x;
        assertTrue(gap > 20);
        assertEquals(gap, second[0].getPosition().x - third[0].getPosition().x, 0.001);
    }

    @Test
    public void alignLeftEdgesFromTheMenuLinesStructuresUpOnTheLeftmostOne() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] first = molecule(app, 300, 400, 20);
        DrawableAtom[] second = molecule(app, 120, 200, 40);
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "Align", "Left Edges").doClick();
        assertEquals(120, first[0].getPosition().x, 0.001);
        assertEquals(120, second[0].getPosition().x, 0.001);
        // Only x changes; y stays at 400.
        assertEquals(400, first[0].getPosition().y, 0.001);
    }

    @Test
    public void mirrorAcrossATerminalBondFromTheContentMenuTurnsTheRestOfTheStructureOverIt() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] chain = ActionsMenuTest.chain(app, 3);
        // the bond from (40, 20) to the end carbon at (80, 0)
        app.getUndoManager().select(new ArrayList(Arrays.asList(chain[1], chain[2])), new ArrayList());
        // Reflecting (0, 0) across the line through (40, 20) and (80, 0) gives a foot of (16, 32)
        // on that line and an image of (32, 64). The bond's own end at x 80 stays put.
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "Mirror Across Bond").doClick();
        assertEquals(32, chain[0].getPosition().x, 0.01);
        assertEquals(64, chain[0].getPosition().y, 0.01);
        assertEquals(80, chain[2].getPosition().x, 0.01);
        app.getUndoRedoController().undo();
        assertEquals(0, chain[0].getPosition().y, 0.01);
    }

    @Test
    public void flattenStructureFromTheContentMenuPutsTheSelectedBondsStructureInThePlane() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom[] chain = ActionsMenuTest.chain(app, 3);
        // The end atom is lifted to z 7; selecting the other bond, atoms 0 and 1, still picks the
        // whole structure to flatten.
        chain[2].getCoordinates().z = 7;
        app.getUndoManager().select(new ArrayList(Arrays.asList(chain[0], chain[1])), new ArrayList());
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "Flatten Structure").doClick();
        assertEquals(0, chain[2].getCoordinates().z, 0);
        app.getUndoRedoController().undo();
        assertEquals(7, chain[2].getCoordinates().z, 0);
    }

    @Test
    public void aSelectedGroupIsFlippedAndDraggedAsWhatItHoldsAndItsContentItemUngroupsIt() throws Exception {
        EditorApp app = emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        // A 40×30 rectangle at the origin and an oval from x 60 to 100, which together span x 0 to
        // 100.
        DrawableObject box = ShapeType.RECTANGLE.createShape(new Point2f(0, 0), new Point2f(40, 30));
        DrawableObject oval = ShapeType.OVAL.createShape(new Point2f(60, 0), new Point2f(100, 30));
        app.getDocument().getDrawables().addAll(Arrays.asList(box, oval));
        ActionsMenuTest.item(bar, "Content", "All").doClick();
        ActionsMenuTest.item(bar, "Content", "Group").doClick();
        // Selects every drawable in the document before the flip.
        app.getUndoManager().select(null, new ArrayList(app.getDocument().getDrawables()));
        ActionsMenuTest.item(bar, "Content", "Flip Horizontally").doClick();
        // A horizontal flip over the span 0 to 100 sends the rectangle at 0–40 to 60–100.
        assertEquals(60, box.getShape().getBounds2D().getMinX(), 0.5);
        // a drag inside the selected group moves what it holds
        drag(app.getTools().getSelectTool(), 0, 70, 15, 80, 25, 90, 35);
        // The drag moves by (20, 20), so the box goes from x 60 to 80 and the oval from y 0 to 20.
        assertEquals(80, box.getShape().getBounds2D().getMinX(), 0.5);
        assertEquals(20, oval.getShape().getBounds2D().getMinY(), 0.5);
        ActionsMenuTest.item(bar, "Content", "Ungroup").doClick();
        // Ungroup puts the two shapes back as separate drawables in their first order.
        assertEquals(Arrays.asList(box, oval), app.getDocument().getDrawables());
    }

    @Test
    public void sendToFrontMovesTheFocusedShapeToTheEndOfTheDrawingOrder() throws Exception {
        EditorApp app = emptyDocument();
        DrawableObject back = ShapeType.RECTANGLE.createShape(new Point2f(0, 0), new Point2f(10, 10));
        DrawableObject front = ShapeType.OVAL.createShape(new Point2f(0, 0), new Point2f(10, 10));
        app.getDocument().getDrawables().addAll(Arrays.asList(back, front));
        // The action moves the hovered shape, set as secondary, with no selection needed.
        app.getDocument().getEditState().setSecondary(back);

        new SendToLayerAction(app, StackOrder.TO_FRONT).perform();
        // back is now last, at index 1, so it is drawn over the oval.
        assertSame(back, app.getDocument().getDrawables().get(1));
        app.getUndoRedoController().undo();
        assertSame(back, app.getDocument().getDrawables().get(0));
    }

    @Test
    public void scaleAndRotateHandleDragsResizeAndTurnTheSelection() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom a = new DrawableAtom(0, 0), b = new DrawableAtom(40, 30);
        DrawableBond ab = new DrawableBond(a, b);
        ab.registerWithAtoms();
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(ab))));
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b));
        app.getDocument().getBonds().add(ab);
        // The selection box runs from (0, 0) to (40, 30), so its corner handles sit on the atoms'
        // own points.
        app.getUndoManager().select(new ArrayList(Arrays.asList(a, b)), new ArrayList());
        SelectTool4 tool = app.getTools().getSelectTool();

        // The bottom right corner scales; the top left corner stays.
        drag(tool, 0, 40, 30, 60, 45, 80, 60);
        // Dragging the corner from (40, 30) to (80, 60) doubles the box, while the opposite corner
        // at (0, 0) stays fixed.
        assertEquals(80, b.getPosition().x, 0.001);
        assertEquals(60, b.getPosition().y, 0.001);
        assertEquals(0, a.getPosition().x, 0.001);
        app.getUndoRedoController().undo();
        assertEquals(40, b.getPosition().x, 0.001);

        // The top right corner turns the selection a quarter about its centre (20, 15).
        app.getUndoManager().select(new ArrayList(Arrays.asList(a, b)), new ArrayList());
        // The drag starts at (40, 0), the top right corner, and swings around the centre (20, 15).
        drag(tool, 0, 40, 0, 40, 30, 35, 35);
        assertEquals(20, (a.getPosition().x + b.getPosition().x) / 2, 0.01);
        assertEquals(15, (a.getPosition().y + b.getPosition().y) / 2, 0.01);
        // After a quarter turn the half-extents 20 and 15 swap, so a ends up 15 from the centre in
        // x and 20 in y.
        assertEquals(0, Math.abs(a.getPosition().x - 20) - 15, 0.01);
        assertEquals(0, Math.abs(a.getPosition().y - 15) - 20, 0.01);
    }
}
