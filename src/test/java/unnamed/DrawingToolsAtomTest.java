/*
 * Drives the atom-editing tools directly with synthetic mouse and key events, against a fresh
 * empty document, and checks both the drawing and the undo stack. Each test builds its atoms,
 * hands events to the tool the app reports as active, then makes the select tool active again so
 * the next test starts from it. The hovered atom is usually set through the edit state's secondary
 * object instead of by moving the pointer. The bond tool test hovers with mouseMoved, because that
 * tool reads the pointer itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/**
 * Element, charge and mass number changes on a drawn atom, the ring tool and the orbital tools, as
 * the element bar, the atom keys, the atom menu and the tool buttons run them.
 */
public class DrawingToolsAtomTest {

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
     * Scale 1 and a grid snap distance of 0 make event pixels equal document coordinates with no
     * snapping, so positions can be asserted exactly.
     */
    private static EditorApp emptyDocument() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Preferences.scale.value = 1;
        Preferences.gridSnapDistance.value = 0;
        app.getUndoManager().resetSelection();
        return app;
    }

    /**
     * Every event carries the press id and a click count of 1; the tool reads each one through the
     * method it is passed to, not through the id.
     */
    private static MouseEvent at(int x, int y) {
        return new MouseEvent(SOURCE, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
    }

    /**
     * A click is a press and a release at the same point, with no drag between them.
     */
    private static void click(AbstractEditMode tool, int x, int y) {
        tool.mousePressed(at(x, y));
        tool.mouseReleased(at(x, y));
    }

    private static KeyEvent key(int code) {
        return new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void elementBarEnterPlusKeysAndMassNumberMenuChangeTheHoveredAtom() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(atom)), new ArrayList()));
        app.getDocument().getAtoms().add(atom);
        app.getDocument().getEditState().setSecondary(atom);

        // Choosing N from the element bar only switches tools; the Enter key then puts N on the
        // hovered atom.
        new AtomLabelAction(app, null, "N", "Nitrogen").onAction();
        AbstractEditMode tool = app.getTools().getActiveTool();
        tool.keyPressed(key(KeyEvent.VK_ENTER));
        assertEquals("N", atom.getSymbol());

        // Two + presses fold into one undoable charge of +2.
        tool.keyPressed(key(KeyEvent.VK_EQUALS));
        tool.keyPressed(key(KeyEvent.VK_EQUALS));
        assertEquals(2, atom.getFormalCharge(), 0);
        app.getUndoRedoController().undo();
        assertEquals(0, atom.getFormalCharge(), 0);

        // Whatever isotope the new atom starts with is the value that undo must bring back.
        int none = atom.getIsotope();
        JMenu menu = new JMenu();
        // customizeItem fills the menu with mass-number items; the loop keeps the one whose text
        // starts with 15, and it stays null if there is none.
        new MassNumberAction(app).customizeItem(menu, 0);
        JMenuItem fifteen = null;
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getText().startsWith("15")) {
                fifteen = menu.getItem(i);
            }
        }
        fifteen.doClick();
        assertEquals(15, atom.getIsotope());
        app.getUndoRedoController().undo();
        assertEquals(none, atom.getIsotope());
        // The second undo reverses the element change made by Enter, leaving the default carbon.
        app.getUndoRedoController().undo();
        assertEquals("C", atom.getSymbol());
        // Restoring the select tool keeps the armed element tool from reaching the next test.
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    /** A lone atom put down by the bond tool, then N typed on it: History's row of the added atom still names carbon. */
    @Test
    public void typingAnElementOnALoneAtomLeavesTheRowThatAddedItAsItWas() throws Exception {
        EditorApp app = emptyDocument();
        AbstractEditMode bonds = app.getTools().getBondTool();
        app.getTools().setActiveTool(bonds);
        // Hovering first gives the bond tool the pointer position, so the click puts down one lone
        // atom.
        bonds.mouseMoved(at(300, 300));
        click(bonds, 300, 300);
        // The undo entry is taken before the element key, so its text can be checked after the
        // atom has changed.
        Object added = app.getUndoRedoController().getUndoStack().peek();
        bonds.mouseMoved(at(300, 300));
        // Typing n over a hovered atom changes its element in place, with no Enter needed.
        bonds.keyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_N, 'n'));
        assertEquals("N", ((DrawableAtom) app.getDocument().getAtoms().get(0)).getSymbol());
        // The entry's label still says C although the atom is now N, so the label was fixed when
        // the entry was made.
        assertEquals("Added <b>C</b> atom as new molecule", added.toString());
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void ringButtonStartsTheRingToolThatGrowsItsRingFromTheClickedAtomTowardsTheSecondClick() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getAtoms().add(atom);
        app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(atom)), new ArrayList()));
        // The ring button is found by its tooltip, and clicking it makes the ring tool the active
        // one.
        for (java.awt.Component button : app.getToolBarManager().getRingBar().getComponents()) {
            if ("Benzene".equals(((ToolbarToggleButton) button).getToolTipText())) {
                ((ToolbarToggleButton) button).doClick();
            }
        }
        AbstractEditMode rings = app.getTools().getActiveTool();

        // The first click lands on the hovered atom, which anchors the ring; clearing the hover
        // before the second click leaves that click to give only the direction.
        app.getDocument().getEditState().setSecondary(atom);
        click(rings, 0, 0);
        app.getDocument().getEditState().setSecondary(null);
        click(rings, 40, 0);
        // The release that put the ring down starts no second one.
        assertNull(app.getDocument().getEditState().primary);
        // The start atom plus five new ones make six atoms and six bonds, and benzene's
        // alternation gives three double bonds.
        assertEquals(6, app.getDocument().getAtoms().size());
        assertEquals(6, app.getDocument().getBonds().size());
        int doubles = 0;
        for (Object bond : app.getDocument().getBonds()) {
            doubles += ((Bond2) bond).getBondOrder() == BondType.DOUBLE ? 1 : 0;
        }
        assertEquals(3, doubles);
        // Atom 3, added by the ring, lies at positive x, towards the second click at (40, 0).
        assertTrue(((Atom3) app.getDocument().getAtoms().get(3)).getPosition().x > 0);
        app.getUndoRedoController().undo();
        // Undo leaves the list as the lone starting atom again.
        assertEquals(Arrays.asList(atom), app.getDocument().getAtoms());
        // An empty spot starts no ring while Require Starting Atom is on, as it is by default, and a free ring when it is off.
        rings.mouseMoved(at(300, 300));
        click(rings, 300, 300);
        // Still one atom, so the click on empty space at (300, 300) added nothing.
        assertEquals(1, app.getDocument().getAtoms().size());
        Preferences.drawingRequireStartingAtom.value = false;
        try {
            click(rings, 300, 300);
            // With the preference off, the same click puts down a whole six-atom ring: 1 + 6 = 7
            // atoms.
            assertEquals(7, app.getDocument().getAtoms().size());
        } finally {
            // Restored in finally so that a failed assertion cannot leave the preference off for
            // later tests.
            Preferences.drawingRequireStartingAtom.value = true;
        }
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void orbitalButtonDrawsAnOrbitalBetweenTwoClicks() throws Exception {
        EditorApp app = emptyDocument();
        // Choosing the ATOMIC_D style with a fresh all-false flag array switches to the tool that
        // draws orbitals.
        new BondTypeAction(app, null, BondStyle.ATOMIC_D, false, new boolean[BondStyle.ATOMIC_D.getFlagCount()]).onAction();
        AbstractEditMode tool = app.getTools().getActiveTool();

        click(tool, 10, 10);
        click(tool, 10, 60);
        // After the second click the start point is cleared, so the tool is ready to begin another
        // orbital.
        assertNull(app.getDocument().getEditState().startPoint);
        assertEquals(1, app.getDocument().getDrawables().size());
        assertEquals(ShapeType.ORBITAL, ((DrawableObject) app.getDocument().getDrawables().get(0)).getType());
        app.getUndoRedoController().undo();
        assertTrue(app.getDocument().getDrawables().isEmpty());
        // cancel drops any state the tool still holds before the select tool comes back.
        tool.cancel();
        app.getTools().setActiveTool(app.getTools().getSelectTool());
    }

    @Test
    public void theContextMenusFormatItemNamesTheHoveredAtom() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        // A hovered atom that is not in the document is enough for the context menu to offer atom
        // formatting.
        app.getDocument().getEditState().setSecondary(atom);
        try {
            JPopupMenu popup = new JPopupMenu();
            app.getWindows().getMainMenuBar().populateContextMenu(popup);
            boolean format = false;
            for (java.awt.Component item : popup.getComponents()) {
                format |= item instanceof JMenuItem && "Format Atom...".equals(((JMenuItem) item).getText());
            }
            assertTrue(format);
        } finally {
            // The hover is cleared in finally so it cannot reach later tests.
            app.getDocument().getEditState().setSecondary(null);
        }
    }

    /** The context menu opens over an atom of the seventh period too, such as radium. */
    @Test
    public void theContextMenuOpensOverARadiumAtom() throws Exception {
        EditorApp app = emptyDocument();
        // Radium is given by its symbol; the test only asks for a non-empty popup, so building the
        // menu must not fail for this element.
        DrawableAtom atom = new DrawableAtom("Ra", 0, 0);
        app.getDocument().getEditState().setSecondary(atom);
        try {
            JPopupMenu popup = new JPopupMenu();
            app.getWindows().getMainMenuBar().populateContextMenu(popup);
            assertTrue(popup.getComponentCount() > 0);
        } finally {
            app.getDocument().getEditState().setSecondary(null);
        }
    }
}
