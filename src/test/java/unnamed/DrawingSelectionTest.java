/*
 * Tests selection and deletion in an empty editor document. The marquee is driven through
 * EditorSelection: updateSelectionBox is called twice to give the two corners, then
 * finishSelection applies the box. The other tests use menu items and context-menu items, then
 * Undo. Every test runs on the event thread through DrawingOnEventThread. program installs the
 * shared AppConfig and AppLauncher only when none exists yet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Selecting with the marquee: the box picks the atoms inside it with their bonds; Alt toggles. */
public class DrawingSelectionTest {

    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        if (AppLauncher.instance == null) {
            AppLauncher.instance = new SequenceLauncher();
        }
    }

    @Test
    public void marqueeSelectsAtomsInsideWithTheirBondsAndAltTogglesThem() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        // a and b are 10 units apart on y = 10, and far lies outside every box used below.
        DrawableAtom a = new DrawableAtom(10, 10), b = new DrawableAtom(20, 10), far = new DrawableAtom(100, 100);
        DrawableBond ab = new DrawableBond(a, b);
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b, far));
        app.getDocument().getBonds().add(ab);
        // The undo manager is also the document's selection.
        EditorSelection selection = app.getUndoManager();

        // The two calls give the box's corners, (0, 0) and (30, 30).
        selection.updateSelectionBox(0, 0);
        selection.updateSelectionBox(30, 30);
        selection.finishSelection(false, false);
        assertEquals(Arrays.asList(a, b), selection.getSelectedAtoms());
        assertEquals(Arrays.asList(ab), selection.getSelectedBonds());
        // The selection centre lies midway between a at x = 10 and b at x = 20.
        assertEquals(15, selection.getSelectionCenter().x, 0.001);

        // This box, dragged from right to left, spans x 15 to 25 and y 5 to 15, so it holds only
        // b.
        selection.updateSelectionBox(25, 5);
        selection.updateSelectionBox(15, 15);
        // The second flag toggles the boxed atoms. This takes b out and leaves a, and the bond
        // drops because only one of its ends is still selected.
        selection.finishSelection(false, true);
        assertEquals(Arrays.asList(a), selection.getSelectedAtoms());
        assertTrue(selection.getSelectedBonds().isEmpty());
    }

    @Test
    public void editDeleteTakesTheStructureOffThePageAndUndoPutsItBack() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        // Benzoic acid has 9 heavy atoms (7 carbons and 2 oxygens) and 9 bonds (6 in the ring plus
        // 3 in the carboxyl group).
        DrawableMolecule acid = ActionsStructureCommandsTest.put(app, "OC(=O)c1ccccc1");
        ActionsMenuTest.item(bar, "Content", "All").doClick();
        ActionsMenuTest.item(bar, "Edit", "Delete").doClick();
        assertTrue(app.getDocument().getMolecules().isEmpty());
        // Delete also empties the molecule's own atom and bond lists.
        assertTrue(acid.getAtoms().isEmpty() && acid.getBonds().isEmpty());
        ActionsMenuTest.item(bar, "Edit", "Undo").doClick();
        // Undo puts back the same molecule object, not a rebuilt copy.
        assertEquals(Arrays.asList(acid), app.getDocument().getMolecules());
        assertEquals(9, acid.getAtoms().size());
        assertEquals(9, acid.getBonds().size());
    }

    @Test
    public void theContextMenuOfABlankSpotSelectsAllAndASelectionsMenuOffersEachItemOnce() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        ActionsMenuTest.chain(app, 3);
        JPopupMenu popup = new JPopupMenu();
        bar.populateContextMenu(popup);
        ((JMenuItem) popup.getComponent(0)).doClick();
        assertEquals(3, app.getUndoManager().getSelectedAtoms().size());
        assertEquals(3, app.getDocument().getAtoms().size());
        popup = new JPopupMenu();
        bar.populateContextMenu(popup);
        HashSet<String> offered = new HashSet<>();
        for (Component item : popup.getComponents()) {
            // HashSet.add returns false for a repeated text, so a duplicated item fails the test.
            // Components that are not menu items, such as separators, are skipped.
            assertTrue(!(item instanceof JMenuItem) || offered.add(((JMenuItem) item).getText()));
        }
    }

    /** Content > All over an arrow and a box: the selected arrow is painted, not only the box. */
    @Test
    public void everySelectedShapeIsPainted() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Preferences.scale.value = 1;
        // A horizontal arc from (100, 600) to (200, 600), so (150, 600) lies on its shaft.
        app.getDocument().getDrawables().add(new Arc(new Point2f(100, 600), new Point2f(200, 600)));
        app.getDocument().getDrawables().add(new ArrowShape(new Point2f(100, 650), new Point2f(200, 700), ShapeType.RECTANGLE));
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        BufferedImage page = DrawingCanvasShapesTest.page(app);
        // green: high on the page and in the selection's marks, low only where the black shaft is
        int green = page.getRGB(150, 600) >> 8 & 0xff;
        assertTrue("green " + green, green < 200);
    }
}
