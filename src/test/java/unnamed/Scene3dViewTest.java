package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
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
         // the start document has no edits yet: Edit > Undo and Redo are off
         JMenuBar bar = Project.getInstance().getContext().getFrame().getJMenuBar();
         assertFalse(ActionsMenuTest.item(bar, "Edit", "Undo").isEnabled() || ActionsMenuTest.item(bar, "Edit", "Redo").isEnabled());
         // Edit > Paste into the start scene, the pointer over the view, places the structure there; Undo empties it again
         MolecularViewPanel view = Project.getInstance().getViewHost();
         Point at = (Point) onEdt(() -> { view.getFrame().toFront(); return view.getLocationOnScreen(); });
         new Robot().mouseMove(at.x + view.getWidth() / 2, at.y + view.getHeight() / 2);
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CCO"), null);
         answer("Yes");
         EventQueue.invokeLater(ActionsMenuTest.item(bar, "Edit", "Paste")::doClick);
         for (long end = System.currentTimeMillis() + 10000; Project.getInstance().getObjects().getAtoms().size() < 9 && System.currentTimeMillis() < end; ) Thread.sleep(100);
         // an error message left by a failed paste is closed, so the later tests can run
         onEdt(() -> { for (Window w : Window.getWindows()) if (w instanceof MessageDialog && w.isShowing()) w.dispose(); return null; });
         assertEquals(9, Project.getInstance().getObjects().getAtoms().size());
         click(Project.getInstance(), "Edit", "Undo");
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
      assertFalse(atom.isVisible());
      project.getHistory().undo();
      assertTrue(atom.isVisible());
   }

   /** A new scene holding the file, as File > Open gives it past its licence re-check (which ends the program without a licence). */
   static void open(Project project, Path file, FileFormat format) throws Exception {
      onEdt(() -> {
         project.getContext().getView().openDocument(file.getFileName().toString(), false);
         project.getTools().loadStructure(format, new InputSource(file));
         project.getContext().getView().setDocumentInfo(null, file.toString(), format);
         return null;
      });
   }

   @Test
   public void anOpenedFileKeepsItsFormatInItsScene() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      assertSame(FileFormat.MOL, project.getContext().getView().getCurrent().getUserData());
      assertEquals(2, project.getObjects().getAtoms().size());
   }

   @Test
   public void xyzFileAskedForItsBondsGetsOnlyTheCovalentOnes() throws Exception {
      Project project = window();
      Path xyz = Files.createTempFile("ethanol", ".xyz");
      Files.writeString(xyz, "9\nethanol\nC -0.001 -0.005 0\nC 1.513 0.001 0\nO 2.003 1.334 0\nH -0.379 1.016 0\nH -0.372 -0.516 0.889\n"
            + "H -0.372 -0.516 -0.889\nH 1.873 -0.525 0.888\nH 1.873 -0.525 -0.888\nH 2.963 1.308 0\n");
      answer("Yes");
      open(project, xyz, FileFormat.XYZ);
      assertEquals(9, project.getObjects().getAtoms().size());
      assertEquals(8, project.getObjects().getBonds().size());
   }

   /** Edit > Paste of a flat drawing, answered Yes to "2D Coordinates", gives it hydrogens and 3D coordinates. */
   @Test
   public void pastedFlatStructureIsEmbeddedWithItsHydrogens() throws Exception {
      Project project = window();
      onEdt(() -> {
         project.getContext().getView().openDocument("paste", false);
         return null;
      });
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("acetic acid\n  test  2D\n\n  4  3  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    0.8660    0.5000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.7321    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    0.8660    1.5000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\n  2  4  2  0  0  0  0\nM  END\n"), null);
      answer("Yes");
      click(project, "Edit", "Paste");
      List<Atom> atoms = project.getObjects().getAtoms();
      assertEquals(8, atoms.size());
      boolean flat = true;
      for (Atom a : atoms) flat &= Math.abs(a.getCoordinates().z - atoms.get(0).getCoordinates().z) < 1e-3f;
      assertFalse(flat);
   }

   /** The toolbar beside the view: a render style for all atoms, and the minimizer's panel shown and hidden. */
   @Test
   public void toolbarChoosesRenderStylesAndShowsTheMinimizer() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      Container bar = project.getHighlights().getToolBarPanel().getToolBar();
      assertTrue(bar.isShowing());
      onEdt(() -> {
         ((AbstractButton) bar.getComponent(0)).doClick();
         return null;
      });
      assertFalse(project.getObjects().getAtoms().get(0).isVisible());
      onEdt(() -> {
         ((AbstractButton) bar.getComponent(bar.getComponentCount() - 1)).doClick();
         return null;
      });
      assertTrue(project.getEnergyWidget().isShowing());
      onEdt(() -> {
         ((AbstractButton) bar.getComponent(bar.getComponentCount() - 1)).doClick();
         project.getHistory().undo();
         return null;
      });
      assertFalse(project.getEnergyWidget().isShowing());
   }

   /** A right click on the Minimizer's energy plot, which has no menu of its own, is taken without an error. */
   @Test
   public void theMinimizersEnergyPlotTakesARightClick() throws Exception {
      Project project = window();
      Container bar = project.getHighlights().getToolBarPanel().getToolBar();
      onEdt(() -> {
         ((AbstractButton) bar.getComponent(bar.getComponentCount() - 1)).doClick();
         return null;
      });
      EnergyScalePanel plot = AppMainWindowTest.all(project.getEnergyWidget(), EnergyScalePanel.class, new ArrayList<>()).get(0);
      try {
         onEdt(() -> {
            plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3));
            return null;
         });
      } finally {
         onEdt(() -> {
            ((AbstractButton) bar.getComponent(bar.getComponentCount() - 1)).doClick();
            return null;
         });
      }
   }

   /** The render-style buttons beside the view tell their styles apart by their tooltips, as the Minimizer's does. */
   @Test
   public void renderStyleButtonsShowTheirNames() throws Exception {
      Container bar = window().getHighlights().getToolBarPanel().getToolBar();
      String[] names = { "None", "van der Waals Spheres", "Ball and Stick", "Stick", "Wireframe", "Line" };
      for (int i = 0; i < names.length; i++) assertEquals(names[i], ((JComponent) bar.getComponent(i)).getToolTipText());
      // after the separator, the same styles for the selected atoms only
      for (int i = 1; i < names.length; i++) assertEquals(names[i], ((JComponent) bar.getComponent(i + 6)).getToolTipText());
   }

   /** A PDB helix's ribbons stay with its scene: a later file and File > New show none, and going back to the helix shows them again. */
   @Test
   public void ribbonsStayWithTheirScene() throws Exception {
      Project project = window();
      // the backbone of an alpha helix of ten alanines: 100 degrees and 1.5 along its axis a residue
      StringBuilder pdb = new StringBuilder("HELIX    1   1 ALA A    1  ALA A   10  1\n");
      String[] names = { "N", "CA", "C", "O" };
      float[][] at = { { 1.55f, -28, -0.95f }, { 2.3f, 0, 0 }, { 1.65f, 28, 0.95f }, { 1.6f, 30, 2.2f } };
      for (int i = 0; i < 40; i++) {
         double a = Math.toRadians(100 * (i / 4) + at[i % 4][1]);
         pdb.append(String.format(Locale.US, "ATOM  %5d  %-3s ALA A%4d    %8.3f%8.3f%8.3f  1.00  0.00           %s\n", i + 1, names[i % 4], i / 4 + 1,
               at[i % 4][0] * Math.cos(a), at[i % 4][0] * Math.sin(a), 1.5f * (i / 4) + at[i % 4][2], names[i % 4].substring(0, 1)));
      }
      Path helix = Files.createTempFile("helix", ".pdb");
      // and a ligand's hetero atom beside it
      Files.writeString(helix, pdb + "TER\nHETATM   41 ZN    ZN A 101      10.000  10.000  10.000  1.00  0.00          ZN\nEND\n");
      open(project, helix, FileFormat.PDB);
      List ribbons = project.getObjects().getLabels(), hetero = project.getObjects().getHetAtoms();
      assertFalse(ribbons.isEmpty());
      assertEquals(1, hetero.size());
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      assertTrue(project.getObjects().getLabels().isEmpty());
      assertTrue(project.getObjects().getHetAtoms().isEmpty());
      click(project, "File", "New");
      assertTrue(project.getObjects().getLabels().isEmpty());
      assertTrue(project.getObjects().getHetAtoms().isEmpty());
      // File > Open of a file already open selects its scene
      onEdt(() -> {
         project.getContext().getView().selectDocument(helix.toString(), null);
         return null;
      });
      assertSame(ribbons, project.getObjects().getLabels());
      assertSame(hetero, project.getObjects().getHetAtoms());
   }

   /** The menu titles are painted on the screen once the window shows, before the pointer passes over them. */
   @Test
   public void menuTitlesArePaintedOnTheScreen() throws Exception {
      Project project = window();
      Thread.sleep(1000);
      JMenuBar bar = project.getContext().getFrame().getJMenuBar();
      Rectangle title = (Rectangle) onEdt(() -> new Rectangle(bar.getMenu(0).getLocationOnScreen(), bar.getMenu(0).getSize()));
      BufferedImage shot = new Robot().createScreenCapture(title);
      int darkest = 255;
      for (int x = 0; x < shot.getWidth(); x++)
         for (int y = 0; y < shot.getHeight(); y++) darkest = Math.min(darkest, shot.getRGB(x, y) & 0xff);
      assertTrue("File is drawn in its title's place", darkest < 128);
   }

   @Test
   public void clickingEmptySpaceClearsTheSelection() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      Point3f middle = new Point3f();
      middle.interpolate(project.getObjects().getAtoms().get(0).getCoordinates(), project.getObjects().getAtoms().get(1).getCoordinates(), 0.5f);
      Point bond = (Point) onEdt(() -> screen(project.getViewHost(), middle));
      clickAt(project.getViewHost(), bond);
      assertEquals(1, project.getSelectionManager().getSelectedBonds().size());
      clickAt(project.getViewHost(), new Point(bond.x, bond.y - 150));
      assertFalse(project.getSelectionManager().hasSelection());
   }

   /** A letter typed with the pointer over an atom makes it the element that letter names first: S is sulfur, not silicon. */
   @Test
   public void aLetterTypedOverAnAtomGivesItsOwnElementFirst() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      Atom atom = project.getObjects().getAtoms().get(0);
      Point at = (Point) onEdt(() -> screen(view, atom.getCoordinates()));
      EventQueue.invokeAndWait(() -> {
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at.x, at.y, 0, false));
         view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_S, 's'));
      });
      assertEquals("S", atom.getSymbol());
   }

   /** Space over empty space takes the view to drawing bonds; the toolbar's lasso and rectangle tools take it back to selecting. */
   @Test
   public void theToolbarsSelectToolsTakeTheViewBackFromDrawingBonds() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      clickAt(view, new Point(5, 5));
      EventQueue.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ')));
      ToolRegistry tools = project.getToolRegistry();
      assertSame(tools.getDragger(), tools.getTool());
      Container bar = project.getHighlights().getToolBarPanel().getToolBar();
      for (String tool : new String[] { "Select (Lasso)", "Select (Rectangular Marquee)" })
         for (Component c : bar.getComponents())
            if (tool.equals(((JComponent) c).getToolTipText())) EventQueue.invokeAndWait(((AbstractButton) c)::doClick);
      assertSame(tools.getSelector(), tools.getTool());
      assertEquals(SelectionMode.RECTANGLE, tools.getSelector().getShapeMode());
   }

   /** Once the menu bar has taken the keys (File > Open is chosen there), a press on an atom gives them back to the view: Delete removes it. */
   @Test
   public void aPressInTheViewAfterTheMenuBarGivesItTheKeys() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      // the window in front with its keys on its root pane, where the menu bar leaves them; the start's Quick Start Guide, which comes back with the window, put away
      for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(300)) {
         if (!(boolean) onEdt(() -> {
            boolean again = !view.getRootPane().isFocusOwner();
            for (Window w : Window.getWindows()) if (w instanceof SpectrumInfoDialog && w.isShowing()) { again = true; w.dispose(); }
            view.getFrame().toFront();
            view.getRootPane().requestFocus();
            return again;
         })) break;
      }
      Atom first = project.getObjects().getAtoms().get(0);
      Point atom = (Point) onEdt(() -> screen(view, first.getCoordinates())), origin = (Point) onEdt(view::getLocationOnScreen);
      Robot robot = new Robot();
      // the pointer moved onto the atom, from beside it, aimed by where the view's own event puts the view on the screen: with no
      // window manager the toolkit can handle the X server's answer to the start's pack while the frame is being moved, and keep
      // the packed place as the frame's location while the window stands where it was moved
      MouseEvent[] seen = new MouseEvent[1];
      MouseMotionAdapter spy = new MouseMotionAdapter() { @Override public void mouseMoved(MouseEvent e) { seen[0] = e; } };
      view.addMouseMotionListener(spy);
      robot.mouseMove(origin.x + atom.x + 30, origin.y + atom.y + 30);
      AppMainWindowTest.waitFor("the pointer in the view", () -> seen[0] != null);
      robot.mouseMove(seen[0].getXOnScreen() - seen[0].getX() + atom.x, seen[0].getYOnScreen() - seen[0].getY() + atom.y);
      // the press acts on what the view picked under the pointer as it came
      AppMainWindowTest.waitFor("the pointer over the atom", () -> project.getObjects().getSelection().getActiveObject() == first);
      view.removeMouseMotionListener(spy);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      AppMainWindowTest.waitFor("the atom selected", project.getSelectionManager()::hasSelection);
      robot.keyPress(KeyEvent.VK_DELETE);
      robot.keyRelease(KeyEvent.VK_DELETE);
      AppMainWindowTest.waitFor("the atom deleted", () -> project.getObjects().getAtoms().size() == 1);
   }

   /** A chain drawn in the 2D editor with its middle atom below its ends, saved there as a 3D scene, shows so in the 3D window. */
   @Test
   public void aSceneSavedFromTheEditorShowsAsDrawn() throws Exception {
      Project project = window();
      Path ic3 = Files.createTempFile("propane", ".ic3");
      onEdt(() -> {
         EditorApp app = ActionsMenuTest.emptyDocument();
         ActionsMenuTest.chain(app, 3);
         new SaveAsAction3(app).write(FileFormat.IC3, ic3);
         return null;
      });
      open(project, ic3, FileFormat.IC3);
      List<Atom> atoms = project.getObjects().getAtoms();
      Point end = (Point) onEdt(() -> screen(project.getViewHost(), atoms.get(0).getCoordinates()));
      assertTrue(((Point) onEdt(() -> screen(project.getViewHost(), atoms.get(1).getCoordinates()))).y > end.y);
   }

   /** A click in the view, the pointer moved there first, as the window delivers it. */
   static void clickAt(MolecularViewPanel view, Point at) throws Exception {
      for (int id : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
         EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, at.x, at.y, 1, false, MouseEvent.BUTTON1)));
   }

   /** The dialog that answer last answered. */
   static volatile Window answered;

   /** Presses the named button of the next dialog that shows, as the user answers it. */
   static void answer(String button) {
      Thread t = new Thread(() -> {
         for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            for (Window w : Window.getWindows()) {
               AbstractButton b = w instanceof Dialog && w.isShowing() ? find(w, button) : null;
               if (b != null) {
                  answered = w;
                  EventQueue.invokeLater(b::doClick);
                  return;
               }
            }
            try {
               Thread.sleep(100);
            } catch (InterruptedException e) {
               return;
            }
         }
      });
      t.setDaemon(true);
      t.start();
   }

   static AbstractButton find(Container c, String text) {
      for (Component child : c.getComponents()) {
         if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
         AbstractButton b = child instanceof Container ? find((Container) child, text) : null;
         if (b != null) return b;
      }
      return null;
   }

   /** An atom right-clicked, its menu closed, is not carried into the next scene by a click there. */
   @Test
   public void aRightClickedAtomStaysInItsScene() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      Point at = (Point) onEdt(() -> screen(view, project.getObjects().getAtoms().get(0).getCoordinates()));
      onEdt(() -> {
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at.x, at.y, 0, false));
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, at.x, at.y, 1, true, MouseEvent.BUTTON3));
         MenuSelectionManager.defaultManager().clearSelectedPath();
         return null;
      });
      open(project, FILE, FileFormat.MOL);
      clickAt(view, (Point) onEdt(() -> screen(view, project.getObjects().getAtoms().get(0).getCoordinates())));
      assertEquals(2, project.getObjects().getAtoms().size());
   }

   /** The right-click Delete of the bond that holds a structure together leaves one molecule a piece, which Select Molecules takes alone; Undo rejoins them. */
   @Test
   public void aDeletedBondThatHeldAStructureTogetherLeavesOneMoleculeAPiece() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      Atom nitrogen = project.getObjects().getAtoms().get(0);
      Point3f middle = new Point3f();
      middle.interpolate(nitrogen.getCoordinates(), project.getObjects().getAtoms().get(1).getCoordinates(), 0.5f);
      Point bond = hover(project, middle, Bond.class::isInstance);
      onEdt(() -> {
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, bond.x, bond.y, 1, true, MouseEvent.BUTTON3));
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, bond.x, bond.y, 1, false, MouseEvent.BUTTON3));
         for (MenuElement menu : MenuSelectionManager.defaultManager().getSelectedPath())
            if (menu instanceof JPopupMenu) find((JPopupMenu) menu, "Delete").doClick();
         MenuSelectionManager.defaultManager().clearSelectedPath();
         return null;
      });
      assertEquals(2, project.getObjects().getMolecules().size());
      click(project, "Edit", "Undo");
      assertEquals(Arrays.asList(nitrogen.getOwner()), project.getObjects().getMolecules());
      assertEquals(1, project.getObjects().getBonds().size());
      click(project, "Edit", "Redo");
      clickAt(view, hover(project, nitrogen.getCoordinates(), nitrogen::equals));
      click(project, "Selection", "Select Molecules");
      assertEquals(Arrays.asList(nitrogen), new ArrayList<>(project.getSelectionManager().getSelectedAtoms()));
   }

   /** A bond drawn (Space, then a drag from an atom to one of another molecule) joins the two, which Select Molecules takes whole and a saved scene keeps; Undo parts them again. */
   @Test
   public void aBondDrawnBetweenTwoMoleculesJoinsThem() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN.replace("  2  1  0", "  2  0  0").replace("  1  2  3  0  0  0  0\n", ""));
      open(project, FILE, FileFormat.MOL);
      assertEquals(2, project.getObjects().getMolecules().size());
      MolecularViewPanel view = project.getViewHost();
      Atom nitrogen = project.getObjects().getAtoms().get(0), other = project.getObjects().getAtoms().get(1);
      clickAt(view, new Point(5, 5));
      EventQueue.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ')));
      Point from = hover(project, nitrogen.getCoordinates(), nitrogen::equals), to = (Point) onEdt(() -> screen(view, other.getCoordinates()));
      EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, from.x, from.y, 1, false, MouseEvent.BUTTON1)));
      AppMainWindowTest.waitFor("the drag onto the other atom", () -> {
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, to.x, to.y, 1, false, MouseEvent.BUTTON1));
         return project.getObjects().getSelection().getSelectedAtom().isSpecial();
      });
      EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, to.x, to.y, 1, false, MouseEvent.BUTTON1)));
      assertEquals(Arrays.asList(nitrogen.getOwner()), project.getObjects().getMolecules());
      click(project, "Edit", "Undo");
      assertEquals(2, project.getObjects().getMolecules().size());
      click(project, "Edit", "Redo");
      for (Component c : project.getHighlights().getToolBarPanel().getToolBar().getComponents())
         if ("Select (Lasso)".equals(((JComponent) c).getToolTipText())) EventQueue.invokeAndWait(((AbstractButton) c)::doClick);
      clickAt(view, hover(project, nitrogen.getCoordinates(), nitrogen::equals));
      click(project, "Selection", "Select Molecules");
      assertEquals(2, project.getSelectionManager().getSelectedAtoms().size());
      saveAndOpen(project, "joined");
      assertEquals(1, project.getObjects().getBonds().size());
   }

   /** A bond drawn (Space, then a drag from an atom into empty space), undone and redone, keeps its new atom in the molecule, which a saved scene holds. */
   @Test
   public void aBondDrawnIntoEmptySpaceKeepsItsNewAtomThroughUndoAndRedo() throws Exception {
      Project project = window();
      Files.writeString(FILE, NITROGEN);
      open(project, FILE, FileFormat.MOL);
      MolecularViewPanel view = project.getViewHost();
      Atom nitrogen = project.getObjects().getAtoms().get(0);
      clickAt(view, new Point(5, 5));
      EventQueue.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ')));
      Point from = hover(project, nitrogen.getCoordinates(), nitrogen::equals), to = new Point(from.x, from.y - 80);
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED }) {
         Point at = id == MouseEvent.MOUSE_PRESSED ? from : to;
         EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1)));
      }
      assertEquals(3, nitrogen.getModel().getAtoms().size());
      click(project, "Edit", "Undo");
      click(project, "Edit", "Redo");
      for (Component c : project.getHighlights().getToolBarPanel().getToolBar().getComponents())
         if ("Select (Lasso)".equals(((JComponent) c).getToolTipText())) EventQueue.invokeAndWait(((AbstractButton) c)::doClick);
      saveAndOpen(project, "drawn");
      assertEquals(3, project.getObjects().getAtoms().size());
   }

   /** Writes the scene as the 3D window's Save does and opens the file again. */
   private static void saveAndOpen(Project project, String name) throws Exception {
      Path ic3 = Files.createTempFile(name, ".ic3");
      onEdt(() -> {
         try (java.io.BufferedWriter out = Files.newBufferedWriter(ic3)) {
            new SceneWriter().write(out, ic3.getFileName().toString(), project.getObjects().getMolecules(), project.getObjects().getRings(), new DocumentProperties());
         }
         return null;
      });
      open(project, ic3, FileFormat.IC3);
   }

   /** Moves the pointer onto a point of the scene until the view, drawn with the scene, picks there what is looked for. */
   private static Point hover(Project project, Point3f where, Predicate<Object> wanted) throws Exception {
      MolecularViewPanel view = project.getViewHost();
      Point[] at = new Point[1];
      AppMainWindowTest.waitFor("the pointer over it", () -> {
         at[0] = screen(view, where);
         view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0].x, at[0].y, 0, false));
         return wanted.test(project.getObjects().getSelection().getActiveObject());
      });
      return at[0];
   }

   /** Clicks a menu's item in the window's menu bar, by their titles, as the user does. */
   static void click(Project project, String menu, String item) throws Exception {
      JMenuBar bar = project.getContext().getFrame().getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++)
         if (bar.getMenu(i).getText().equals(menu))
            for (Component c : bar.getMenu(i).getMenuComponents())
               if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
                  onEdt(() -> {
                     ((JMenuItem) c).doClick();
                     return null;
                  });
                  return;
               }
      throw new AssertionError("no " + menu + " > " + item);
   }

   /** Runs a step on the event thread, as the window runs it: painting there moves the view's matrices and reads its objects. */
   static Object onEdt(Callable<Object> step) throws Exception {
      FutureTask<Object> task = new FutureTask<>(step);
      EventQueue.invokeLater(task);
      return task.get();
   }

   static Point screen(MolecularViewPanel view, Point3f at) {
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
