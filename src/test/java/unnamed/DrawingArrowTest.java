package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Arrows: straight and arced reaction arrows between two points. */
public class DrawingArrowTest {

    /** Content > All selects in the live window, whose canvas reads the selection on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void anArcBulgesToTheSideOfItsSweepAndStaysThroughBothEnds() {
        Arc arc = new Arc(new Point2f(0, 0), new Point2f(100, 0));
        assertEquals(new Point2f(50, 0), arc.getMidpoint());
        assertNotNull((Line2D) arc.getShape());

        // A half circle over a chord of 100 has radius 50, so its middle is 50 off the chord.
        arc.setAngle((float) Math.PI);
        Point2f mid = arc.getMidpoint();
        assertEquals(50, mid.x, 0.01);
        assertEquals(50, Math.abs(mid.y), 0.01);
        Rectangle2D bounds = arc.getShape().getBounds2D();
        assertEquals(0, bounds.getMinX(), 0.01);
        assertEquals(100, bounds.getMaxX(), 0.01);

        // Clockwise sweeps bend to the other side.
        arc.setClockwise(true);
        assertEquals(-mid.y, arc.getMidpoint().y, 0.01);
    }

    /** A half head keeps its side of the shaft whether it is drawn filled or as a chevron. */
    @Test
    public void aHalfHeadLiesOnTheSameSideFilledOrAsAChevron() {
        for (HeadStyle style : new HeadStyle[] {HeadStyle.HALF_TOP, HeadStyle.HALF_BOTTOM}) {
            Arrow head = new Arrow();
            head.setStyle(style);
            double filled = head.buildPath(new Point2f(0, 0), new Point2f(100, 0), 1, null).getBounds2D().getCenterY();
            head.setChevroned(true);
            double chevron = head.buildPath(new Point2f(0, 0), new Point2f(100, 0), 1, null).getBounds2D().getCenterY();
            assertTrue(style + ": " + filled + " and " + chevron, filled * chevron > 0);
        }
    }

    /** Reaction > Build Implied Reaction: the structure left of the arrow is the reactant, the one right of it the product. */
    @Test
    public void buildImpliedReactionSortsStructuresByTheirSideOfTheArrow() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        DrawableMolecule ethanol = ActionsStructureCommandsTest.put(app, "CCO"), aldehyde = ActionsStructureCommandsTest.put(app, "CC=O");
        ethanol.translate(100, 100);
        aldehyde.translate(300, 100);
        Arc arc = new Arc(new Point2f(200, 100), new Point2f(240, 100));
        app.getDocument().getDrawables().add(arc);
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Reaction", "Build Implied Reaction").doClick();
        assertEquals(1, arc.getReactants().size());
        assertSame(ethanol, ((DrawableAtom) arc.getReactants().get(0)).getMolecule());
        assertEquals(1, arc.getProducts().size());
        assertSame(aldehyde, ((DrawableAtom) arc.getProducts().get(0)).getMolecule());
        // Built again once the ethanol is dragged right of the arrow: it stays there and joins the products.
        ethanol.translate(300, 0);
        Point2f dragged = new Point2f(((DrawableAtom) ethanol.getAtoms().get(0)).getPosition2D());
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Reaction", "Build Implied Reaction").doClick();
        assertEquals(2, arc.getProducts().size());
        assertEquals(0, dragged.distance(((DrawableAtom) ethanol.getAtoms().get(0)).getPosition2D()), 0.01);
    }

    /** An arrow dragged out on the page with the Arrow button's tool shows in History as soon as the button is let go. */
    @Test
    public void anArrowDraggedOnThePageShowsInHistoryAtOnce() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        AppMainWindowTest.all(app.getToolBarManager().getContainerBarTwo().getToolBar(), ArcedArrowTool.class, new ArrayList<>()).get(0).doClick();
        Component page = app.getWindows().getDocumentPanel();
        try {
            String last = DrawingToolsTest.historyAfter(app, () -> {
                page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
                page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 150, 100, 1, false, MouseEvent.BUTTON1));
                page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 100, 1, false, MouseEvent.BUTTON1));
            });
            assertTrue(app.getDocument().getDrawables().get(0) instanceof Arc);
            assertTrue(last, last.contains("Added Arrow"));
        } finally {
            app.getToolBarManager().getToolPanel().getDefaultButton().doClick();
        }
    }

    /** Reaction > Edit Reaction... lays the arrow's condition panes on the canvas; an Undo while typing takes them off the arrow, and leaving them still ends the editing. */
    @Test
    public void undoWhileEditingReactionConditionsStillEndsTheEditingWhenTheFocusLeaves() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Arc arc = new Arc(new Point2f(200, 100), new Point2f(240, 100));
        app.getDocument().getDrawables().add(arc);
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Reaction", "Edit Reaction...").doClick();
        JTextPane upper = arc.getTextPane(), lower = arc.getSecondaryTextPane();
        Component page = app.getWindows().getDocumentPanel();
        assertSame(page, upper.getParent());
        assertSame(page, lower.getParent());
        ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Edit", "Undo").doClick();
        assertNull(arc.getTextPane());
        // The focus moves to the canvas: the window is not shown, so the panes' listeners get it as the focus manager hands it on.
        for (FocusListener listener : upper.getFocusListeners()) {
            listener.focusLost(new FocusEvent(upper, FocusEvent.FOCUS_LOST, false, page));
        }
        assertNull(upper.getParent());
        assertNull(lower.getParent());
        assertFalse(app.getObjectEditor().isEditing());
    }
}
