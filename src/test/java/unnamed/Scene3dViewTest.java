package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ButtonGroup;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 3D window's start and view: a structure file opened in it is drawn and picked, styled, and turned into an animated GIF. */
public class Scene3dViewTest {

   private static final String NITROGEN = "N2\n  test\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
         + "    0.0000    0.0000    0.0000 N   0  0  0  0  0  0  0  0  0  0  0  0\n"
         + "    1.1000    0.0000    0.0000 N   0  0  0  0  0  0  0  0  0  0  0  0\n"
         + "  1  2  3  0  0  0  0\nM  END\n";

   @BeforeClass
   public static void program() {
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   private static boolean started;
   private static Path FILE;

   /** The 3D window, built once by the start's own steps once the licence check has passed. */
   static synchronized Project window() throws Exception {
      if (!started) {
         Viewer3DLauncher launcher = new Viewer3DLauncher();
         AppLauncher previous = AppLauncher.instance;
         AppLauncher.instance = launcher;
         // an earlier start's saved 2D workspace marks frames as laid out already; this one is packed
         boolean laidOut = AppLauncher.headless;
         AppLauncher.headless = false;
         EventQueue.invokeAndWait(() -> {
            try {
               launcher.loadData();
            } catch (IOException e) {
               throw new AssertionError(e);
            }
            launcher.showMainWindow(false);
         });
         EventQueue.invokeAndWait(Project.getInstance()::showDisplay);
         AppLauncher.instance = previous;
         AppLauncher.headless = laidOut;
         started = true;
         FILE = Files.createTempFile("structure", ".mol");
      }
      return Project.getInstance();
   }

   @Test
   public void theStartBuildsTheWindowAndAnOpenedFileIsDrawnAndHiddenByTheNoneStyle() throws Exception {
      Project project = window();
      assertTrue(project.getViewHost().isShowing());
      assertSame(project.getViewHost().getMainMenuBar(), project.getContext().getFrame().getJMenuBar());
      // File > Open reads the file past its own licence re-check, which ends the program without a licence
      Files.writeString(FILE, NITROGEN);
      onEdt(() -> {
         project.getSelectionManager().saveAndClearSelection();
         project.getTools().loadStructure(FileFormat.fromExtension("mol"), new InputSource(FILE));
         return null;
      });
      List<Atom> all = project.getObjects().getAtoms();
      Atom atom = all.get(all.size() - 1);
      Point3f middle = new Point3f();
      middle.interpolate(all.get(all.size() - 2).getCoordinates(), atom.getCoordinates(), 0.5f);
      assertTrue(onEdt(() -> project.getViewHost().getEffects().pick(screen(project.getViewHost(), middle), true, true, true)) instanceof Bond);

      new RenderStyleAction(project, new ButtonGroup(), -1, false).onAction();
      assertFalse(atom.isVisible2());
      project.getHistory().undo();
      assertTrue(atom.isVisible2());
   }

   /** Runs a step on the event thread, as the window runs it: painting there moves the view's matrices and reads its objects. */
   private static Object onEdt(Callable<Object> step) throws Exception {
      FutureTask<Object> task = new FutureTask<>(step);
      EventQueue.invokeLater(task);
      return task.get();
   }

   private static Point screen(MolecularViewPanel view, Point3f at) {
      ArrayList<Point3f> points = new ArrayList<>();
      points.add(at);
      Point2f p = (Point2f) view.projectToScreen(points).get(0);
      return new Point(Math.round(p.x), Math.round(p.y));
   }

   /** A mouse drag in the view, with the button held, as the window delivers it. */
   private static void drag(MolecularViewPanel view, Point3f from, int dx, int dy, int offsetY) throws Exception {
      Point at = (Point) onEdt(() -> screen(view, from));
      int x = at.x, y = at.y + offsetY, down = MouseEvent.BUTTON1_DOWN_MASK;
      int[][] steps = { { MouseEvent.MOUSE_MOVED, 0, 0 }, { MouseEvent.MOUSE_PRESSED, 0, down }, { MouseEvent.MOUSE_DRAGGED, 1, down }, { MouseEvent.MOUSE_DRAGGED, 2, down }, { MouseEvent.MOUSE_RELEASED, 2, 0 } };
      for (int[] step : steps) {
         EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, step[0], System.currentTimeMillis(), step[2], x + dx * step[1] / 2, y + dy * step[1] / 2, 1, false, MouseEvent.BUTTON1)));
      }
   }

   @Test
   public void draggingMovesAnAtomUndoablyAndTurnsAndCarriesTheSelection() throws Exception {
      Project project = window();
      Files.writeString(FILE, "propanol\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "   20.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   21.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   22.0000    1.3000    0.3000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\nM  END\n");
      onEdt(() -> {
         project.getTools().loadStructure(FileFormat.MOL, new InputSource(FILE));
         project.getSelectionManager().saveAndClearSelection();
         return null;
      });
      List<Atom> all = project.getObjects().getAtoms();
      ArrayList<Atom> atoms = new ArrayList<>(all.subList(all.size() - 3, all.size()));
      Atom carbon = atoms.get(0);
      Point3f start = new Point3f(carbon.getCoordinates());
      int undo = project.getHistory().getUndoStack().size();
      drag(project.getViewHost(), start, 40, 0, 0);
      assertTrue(carbon.getCoordinates() + "", carbon.getCoordinates().x > start.x + 0.3f);
      assertEquals(undo + 1, project.getHistory().getUndoStack().size());
      assertFalse("a lone atom moves without selecting its molecule", project.getSelectionManager().hasSelection());
      onEdt(() -> {
         project.getHistory().undo();
         project.getSelectionManager().replaceSelection(atoms, null, null);
         return null;
      });
      assertTrue(carbon.getCoordinates().distance(start) < 1e-4f);

      // pressed inside the selected molecule, off its atoms and bonds, the drag turns it rigidly
      float span = carbon.getCoordinates().distance(atoms.get(2).getCoordinates());
      Point3f oxygen = new Point3f(atoms.get(2).getCoordinates());
      drag(project.getViewHost(), GeometryUtil.centerOf(atoms), 0, 40, 12);
      assertEquals(span, carbon.getCoordinates().distance(atoms.get(2).getCoordinates()), 1e-3f);
      assertTrue(atoms.get(2).getCoordinates().distance(oxygen) > 0.1f);
      assertTrue(project.getHistory().getUndoStack().peek().toString().startsWith("Rotated"));
      // grabbed by one selected atom, the drag carries the whole selection
      Point3f first = new Point3f(carbon.getCoordinates());
      drag(project.getViewHost(), atoms.get(2).getCoordinates(), 40, 0, 0);
      assertTrue(carbon.getCoordinates().distance(first) > 0.3f);
   }

   @Test
   public void theAnimatedGifTurnsTheViewOnceRoundInFiftyFrames() throws Exception {
      Project project = window();
      Path gif = Files.createTempFile("turn", ".gif");
      EventQueue.invokeLater(() -> new CreateGifAction(project).write(null, gif));
      MessageDialog written = null;
      for (long end = System.currentTimeMillis() + 60000; written == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
         for (Window window : Window.getWindows()) {
            if (window instanceof MessageDialog && window.isShowing() && "GIF Written".equals(((MessageDialog) window).getTitle())) written = (MessageDialog) window;
         }
      }
      assertNotNull(written);
      EventQueue.invokeAndWait(written::dispose);
      try (ImageInputStream in = ImageIO.createImageInputStream(gif.toFile())) {
         ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
         reader.setInput(in);
         assertEquals(50, reader.getNumImages(true));
         int w = reader.getWidth(0), h = reader.getHeight(0);
         assertEquals(project.getViewHost().getRootPane().getWidth(), w);
         // a quarter turn later the view (at least its axes) is drawn otherwise
         assertFalse(Arrays.equals(reader.read(0).getRGB(0, 0, w, h, null, 0, w), reader.read(12).getRGB(0, 0, w, h, null, 0, w)));
      }
   }
}
