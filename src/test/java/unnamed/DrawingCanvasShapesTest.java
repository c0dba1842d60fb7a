/*
 * Tests shapes: a ruler's length in different units, arrow-head edits that undo as one change,
 * grouping and ungrouping with undo and a save-and-read round trip, and a horizontal flip of
 * grouped content. The DrawingOnEventThread rule runs every test body on the Swing event thread,
 * and rethrows any failure there on the test thread. page paints the document panel into an image,
 * and inkInsideRing samples that image inside a ring. Preferences.scale is set to 1 before pixels
 * are read, so one pixel equals one document unit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Shapes: rulers measure what they span, and the shape settings' arrow changes undo as one edit. */
public class DrawingCanvasShapesTest {

    /**
     * Each test runs inside EventQueue.invokeAndWait, so its edits do not run beside the canvas
     * painting.
     */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void aRulerMeasuresItsLengthInItsUnit() {
        // A horizontal ruler 72 units long.
        DrawableObject shape = ShapeType.RULER.createShape(new Point2f(0, 0), new Point2f(72, 0));
        assertTrue(shape instanceof RulerObject);
        RulerObject ruler = (RulerObject) shape;
        ruler.getUnitSetting().value = "Inch";
        // 72 units make one inch, so the same ruler measures 2.54 centimetres.
        assertEquals(1, ruler.getLength(), 1e-6);
        ruler.getUnitSetting().value = "Centimeter";
        assertEquals(2.54, ruler.getLength(), 1e-6);
        ruler.getUnitSetting().value = "Angstrom";
        // In Angstroms the length is counted in bond lengths. For example, a bond length of 30
        // gives 72 / 30 = 2.4.
        assertEquals(72 / Preferences.bondsLength.value, ruler.getLength(), 1e-6);
    }

    @Test
    public void switchedOffArrowHeadsComeBackWhenTheSettingsAreUndone() {
        Arc arc = new Arc(new Point2f(0, 0), new Point2f(100, 0));
        Arrow head = new Arrow();
        arc.setHead(head);
        // Each panel is built while the head is still set. The boolean chooses the end: false is
        // the start and true is the end.
        ArrowPanel start = new ArrowPanel(null, arc, false);
        ArrowPanel end = new ArrowPanel(null, arc, true);
        // The dialog switches the head off; Done records both ends.
        arc.setHead(null);
        // Each panel records the new arrow at its end, which is null for the switched-off head.
        start.setArrow(arc.getHead());
        end.setArrow(arc.getTail());
        CompoundAction edit = new CompoundAction((EditorApp) null, "Shape settings");
        edit.getActions().add(start);
        edit.getActions().add(end);
        // Restore must return the very same Arrow instance, not a copy.
        edit.restore();
        assertSame(head, arc.getHead());
        edit.apply();
        assertNull(arc.getHead());
    }

    @Test
    public void contentGroupMakesTwoShapesOneObjectThatItsPopupItemTakesApartAndBothUndo() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        ArrowShape box = new ArrowShape(new Point2f(0, 0), new Point2f(40, 30), ShapeType.RECTANGLE);
        ArrowShape oval = new ArrowShape(new Point2f(60, 0), new Point2f(100, 30), ShapeType.OVAL);
        app.getDocument().getDrawables().addAll(Arrays.asList(box, oval));
        // Selects everything, so Group takes both shapes.
        ActionsMenuTest.item(bar, "Content", "All").doClick();
        ActionsMenuTest.item(bar, "Content", "Group").doClick();
        GroupShape group = (GroupShape) app.getDocument().getDrawables().get(0);
        assertEquals(1, app.getDocument().getDrawables().size());
        // The group keeps its members in document order.
        assertEquals(Arrays.asList(box, oval), group.getMembers());
        // the document format keeps the group with its objects
        DocumentWriter writer = (DocumentWriter) FileFormat.ICL.createDocument();
        writer.setTitle("/tmp/grouped.icl");
        StringWriter text = new StringWriter();
        writer.writeAutosave(new BufferedWriter(text), "autosave", new ArrayList(), app.getDocument().getDrawables(), new DocumentProperties());
        DocumentWriter reader = new DocumentWriter();
        reader.read(new InputSource(text.toString()));
        assertEquals(2, ((GroupShape) reader.getGraphics().get(0)).getMembers().size());

        // Selects just the group, so the context menu built next offers Ungroup.
        app.getUndoManager().select(null, new ArrayList(Arrays.asList(group)));
        JPopupMenu popup = new JPopupMenu();
        bar.populateContextMenu(popup);
        for (Component item : popup.getComponents()) {
            if (item instanceof JMenuItem && "Ungroup".equals(((JMenuItem) item).getText())) {
                ((JMenuItem) item).doClick();
            }
        }
        assertEquals(Arrays.asList(box, oval), app.getDocument().getDrawables());
        // The first undo reverses the Ungroup and the second reverses the Group, so the list
        // returns to the two separate shapes.
        app.getUndoRedoController().undo();
        assertEquals(Arrays.asList(group), app.getDocument().getDrawables());
        app.getUndoRedoController().undo();
        assertEquals(Arrays.asList(box, oval), app.getDocument().getDrawables());
    }

    /**
     * Content > Flip Horizontally on a structure grouped with a box mirrors them in the place they
     * fill, and the ring's double bonds stay drawn inside it.
     */
    @Test
    public void aFlippedGroupStaysInItsPlace() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        // With scale 1, the painted page pixels match document coordinates.
        Preferences.scale.value = 1;
        // Benzene written in Kekulé form, so the ring has three double bonds.
        DrawableMolecule benzene = ActionsStructureCommandsTest.put(app, "C1=CC=CC=C1");
        Rectangle2D at = Bounds.compute(benzene.getAtoms(), null, false);
        // Moves the ring's top left corner to (300, 600), to the right of the box.
        benzene.translate(300 - (float) at.getX(), 600 - (float) at.getY());
        ArrowShape box = new ArrowShape(new Point2f(100, 600), new Point2f(200, 630), ShapeType.RECTANGLE);
        app.getDocument().getDrawables().add(box);
        assertTrue(inkInsideRing(app, benzene));
        ActionsMenuTest.item(bar, "Content", "All").doClick();
        ActionsMenuTest.item(bar, "Content", "Group").doClick();
        // The combined horizontal extent of ring and box before the flip.
        Rectangle2D before = Bounds.compute(benzene.getAtoms(), null, false).createUnion(box.getBounds());
        // Selects everything again, so the flip acts on the whole group.
        ActionsMenuTest.item(bar, "Content", "All").doClick();
        ActionsMenuTest.item(bar, "Content", "Flip Horizontally").doClick();
        Rectangle2D after = Bounds.compute(benzene.getAtoms(), null, false).createUnion(box.getBounds());
        // A flip about the group's own centre keeps both its left and right edges.
        assertEquals(before.getMinX(), after.getMinX(), 0.01);
        assertEquals(before.getMaxX(), after.getMaxX(), 0.01);
        // the box, once on the left, now fills the right end
        assertEquals(before.getMaxX(), box.getBounds().getMaxX(), 0.01);
        assertTrue(inkInsideRing(app, benzene));
    }

    /** The top left of the page as the window paints it, on white. */
    static BufferedImage page(EditorApp app) {
        // The image is 500 by 800, so only content whose x is below 500 and y below 800 is
        // captured.
        BufferedImage page = new BufferedImage(500, 800, BufferedImage.TYPE_INT_RGB);
        Graphics blank = page.getGraphics();
        blank.fillRect(0, 0, 500, 800);
        app.getWindows().getDocumentPanel().paintComponent(blank);
        return page;
    }

    /** Whether the painted page shows ink within four fifths of the ring's radius, as a ring's double bonds drawn inside it do. */
    private static boolean inkInsideRing(EditorApp app, DrawableMolecule ring) {
        // Clears the selection first, so selection marks are not counted as ink.
        app.getUndoManager().resetSelection();
        BufferedImage page = page(app);
        // The ring centre is the mean of its atom positions.
        Point2f c = new Point2f();
        for (Object atom : ring.getAtoms()) {
            c.add(((DrawableAtom) atom).getPosition2D());
        }
        c.scale(1f / ring.getAtoms().size());
        // Searches a disc of 0.8 times the centre-to-atom distance. For example, 25 gives 20,
        // which leaves out the outer bonds and keeps any inner double-bond lines.
        float r = 0.8f * c.distance(((DrawableAtom) ring.getAtoms().get(0)).getPosition2D());
        for (int x = (int) (c.x - r); x < c.x + r; x++) {
            for (int y = (int) (c.y - r); y < c.y + r; y++) {
                // A green channel below 160 counts as ink.
                if (c.distance(new Point2f(x, y)) < r && (page.getRGB(x, y) >> 8 & 0xff) < 160) {
                    return true;
                }
            }
        }
        return false;
    }
}
