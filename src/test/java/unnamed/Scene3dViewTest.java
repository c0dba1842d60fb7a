package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ButtonGroup;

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

   /** The 3D window, built once by the start's own steps once the licence check has passed. */
   static synchronized Project window() throws Exception {
      if (!started) {
         Viewer3DLauncher launcher = new Viewer3DLauncher();
         AppLauncher previous = AppLauncher.instance;
         AppLauncher.instance = launcher;
         EventQueue.invokeAndWait(() -> {
            launcher.loadData();
            launcher.showMainWindow(false);
         });
         AppLauncher.instance = previous;
         started = true;
      }
      return Project.getInstance();
   }

   @Test
   public void theStartBuildsTheWindowAndAnOpenedFileIsDrawnAndHiddenByTheNoneStyle() throws Exception {
      Project project = window();
      assertTrue(project.getViewHost().isShowing());
      assertSame(project.getViewHost().getMainMenuBar(), project.getContext().getFrame().getJMenuBar());
      // File > Open reads the file past its own licence re-check, which ends the program without a licence
      Path file = Files.createTempFile("nitrogen", ".mol");
      Files.writeString(file, NITROGEN);
      project.getTools().loadStructure(FileFormat.fromExtension("mol"), new InputSource(file));
      Point center = new Point(project.getViewHost().getWidth() / 2, project.getViewHost().getHeight() / 2);
      assertTrue(project.getViewHost().getEffects().pick(center, true, true, true) instanceof Bond);

      Atom atom = project.getObjects().getAtoms().get(0);
      new RenderStyleAction(project, new ButtonGroup(), -1, false).onAction();
      assertFalse(atom.isVisible2());
      project.getHistory().undo();
      assertTrue(atom.isVisible2());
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
