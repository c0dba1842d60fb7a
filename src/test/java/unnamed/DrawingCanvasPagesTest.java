/*
 * Covers the canvas page grid. A DocumentPanel with a GridHandlePanel lays out pages from the row
 * and column preferences, sizes them by the scale preference, and paints drawables through the
 * atom-operations painter. The tests share static Preferences, so each one sets scale and the grid
 * back to 1 in a finally block. The first two need a display and are skipped when headless. The
 * third answers the Number of Pages dialog from a callback queued on the event queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2f;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import gui.twod.CanvasPanel;
import gui.twod.DocumentPanel;
import gui.twod.DocumentView;
import gui.twod.GridHandlePanel;

/** The document canvas: a grid of pages behind the first one, all zoomed together. */
public class DrawingCanvasPagesTest {

    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /** The canvas' own painter, on a white page of the given size. */
    private static BufferedImage paint(EditorApp app, int width, int height) {
        // Filling the image white first means any non-white pixel afterwards comes from the
        // painter.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        app.getServices().getAtomOperations().paint(g, null);
        g.dispose();
        return image;
    }

    @Test
    public void aGridOfPagesIsLaidOutAndTheZoomScalesEveryPage() {
        // The pages take drags out of the window, which needs a display (CI runs one).
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        EditorApp app = EditorApp.getInstance();
        DocumentPanel first = new DocumentPanel(app);
        app.getWindows().setDocumentPanel(first);
        Preferences.pageWidth.value = 600;
        Preferences.pageHeight.value = 800;
        Preferences.scale.value = 1;
        GridHandlePanel grid = new GridHandlePanel(app);
        app.getWindows().setCanvas(grid);
        try {
            Preferences.pageRowCount.value = 2;
            Preferences.pageColumnCount.value = 2;
            grid.rebuildLayout();
            // A 2 by 2 grid holds four pages. getPages lists the 3 behind the first panel.
            assertEquals(3, first.getPages().size());
            CanvasPanel last = first.getPage(1, 1);
            // Page (1, 1) is one page width and one page height off, 600 by 800 at scale 1.
            assertEquals(new Point(600, 800), last.getPoint());
            // Row 2 lies outside a grid of 2 rows, so no page is found there.
            assertNull(first.getPage(2, 0));

            Preferences.scale.value = 2;
            first.applyScale();
            // Scale 2 doubles 600 by 800 to 1200 by 1600, for the first page and the grid's pages
            // alike.
            assertEquals(new Dimension(1200, 1600), first.getPreferredSize());
            assertEquals(new Dimension(1200, 1600), last.getPreferredSize());
        } finally {
            Preferences.scale.value = 1;
            Preferences.pageRowCount.value = 1;
            Preferences.pageColumnCount.value = 1;
        }
    }

    @Test
    public void theCanvasPaintsWhatIsDrawnAtTheZoom() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        if (AppLauncher.instance == null) {
            AppLauncher.instance = new SequenceLauncher();
        }
        EditorApp app = ActionsMenuTest.emptyDocument();
        DocumentPanel first = new DocumentPanel(app);
        app.getWindows().setDocumentPanel(first);
        app.getWindows().setCanvas(new GridHandlePanel(app));
        Preferences.scale.value = 1;
        // The ruler runs from (100, 400) to (200, 400).
        app.getDocument().getDrawables().add(ShapeType.RULER.createShape(new Point2f(100, 400), new Point2f(200, 400)));
        try {
            BufferedImage page = paint(app, 1000, 1000);
            // At scale 1, x = 152 lies on the ruler, while the point 40 below it stays white.
            assertFalse(page.getRGB(152, 400) == Color.WHITE.getRGB());
            assertEquals(Color.WHITE.getRGB(), page.getRGB(152, 440));
            Preferences.scale.value = 2;
            BufferedImage zoomed = paint(app, 1000, 1000);
            // Scale 2 doubles coordinates, so (152, 400) moves to (304, 800) and the old spot
            // turns white.
            assertFalse(zoomed.getRGB(304, 800) == Color.WHITE.getRGB());
            assertEquals(Color.WHITE.getRGB(), zoomed.getRGB(152, 400));
        } finally {
            // The ruler is removed so it does not carry over into other tests on this document.
            app.getDocument().getDrawables().clear();
            Preferences.scale.value = 1;
            Preferences.pageRowCount.value = 1;
            Preferences.pageColumnCount.value = 1;
        }
    }

    /** Content > Number of Pages lays the page grid out again, inside the document view, and names its step in the History widget. */
    @Test
    public void numberOfPagesFromTheMenuLaysOutTheGridInTheDocumentView() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        DocumentPanel first = new DocumentPanel(app);
        app.getWindows().setDocumentPanel(first);
        app.getWindows().setCanvas(new GridHandlePanel(app));
        DocumentView previous = app.getWindows().getDocumentView(), view = new DocumentView(app);
        app.getWindows().setDocumentView(view);
        // The toolbars are built only when bar two does not exist yet.
        if (app.getContainerToolBars().getBarTwo() == null) app.getContainerToolBars().buildBars();
        HistoryPanel history = app.getContainerToolBars().getBarTwo();
        history.setVisible(true);
        // the pages dialog (not another window's leftover dialog) gets 2 rows and 2 columns and its Ok, as a user gives them
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    // Requiring a spinner skips other modal windows that are open but are not the
                    // pages dialog.
                    if (w instanceof ModalDialog && w.isVisible() && !AppMainWindowTest.all(w, JSpinner.class, new ArrayList<>()).isEmpty()) {
                        for (JSpinner spinner : AppMainWindowTest.all(w, JSpinner.class, new ArrayList<>())) {
                            spinner.setValue(2);
                        }
                        AppMainWindowTest.all(w, JButton.class, new ArrayList<>()).stream().filter(b -> "Ok".equals(b.getText())).findFirst().get().doClick();
                        return;
                    }
                }
                EventQueue.invokeLater(this);
            }
        });
        try {
            ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "Number of Pages...").doClick();
            // The 2 by 2 grid from the dialog gives the same 3 extra pages as when the preferences
            // are set directly.
            assertEquals(3, first.getPages().size());
            assertTrue(SwingUtilities.isDescendingFrom(first, view));
            // the History widget shows the step at once
            ListModel rows = history.historyList.getModel();
            // The newest step is the last row of the history list.
            assertTrue(rows.getElementAt(rows.getSize() - 1).toString().contains("Number of pages 2x2"));
        } finally {
            history.setVisible(false);
            // The view in place before the test is put back.
            app.getWindows().setDocumentView(previous);
            Preferences.pageRowCount.value = 1;
            Preferences.pageColumnCount.value = 1;
        }
    }
}
