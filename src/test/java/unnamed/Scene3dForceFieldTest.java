/*
 * Checks that the UFF and MMFF94 force fields, and the minimizers built on them, pull stretched or
 * flat structures toward sensible bond lengths. Atoms and bonds go into a RenderableMolecule,
 * which is handed to a force field. That field is then either stepped by hand (allocate, evaluate,
 * assign coordinates, writeBack) or passed to an optimizer's minimize, which moves the atoms in
 * place. The window tests share the single window that Scene3dViewTest builds and open a methanol
 * whose C-O bond is 1.7 long. The toolbar's last button must be clicked to show the minimizer's
 * widget before its On and Off buttons can be found, and clicked again afterwards to hide it for
 * later tests.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.AbstractButton;

import javax.vecmath.Point3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The UFF force field on a scene molecule, stepped along its gradient as the line search does. */
public class Scene3dForceFieldTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      // Only set when still null, so a configuration set by an earlier test class in the same JVM
      // is kept.
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   /**
    * Two bonded hydrogens 1.4 apart: a small step against the gradient must lower the energy and
    * shorten the bond.
    */
   @Test
   public void stepAgainstTheGradientLowersTheEnergyOfAStretchedBond() {
      Atom h1 = new Atom("H", new Point3f(0f, 0f, 0f));
      Atom h2 = new Atom("H", new Point3f(1.4f, 0f, 0f));
      ArrayList atoms = new ArrayList();
      atoms.add(h1);
      atoms.add(h2);
      ArrayList bonds = new ArrayList();
      bonds.add(new Bond(h1, h2));
      Uff forceField = new Uff(new RenderableMolecule(atoms, bonds));
      forceField.allocate();
      Matrix start = forceField.getCoordinates().copy();
      // Element 0 of evaluate's result is taken as the energy; this call uses different flags from
      // the later one, and the gradients are read right after it.
      double before = forceField.evaluate(true, true, true)[0];
      Matrix direction = forceField.getGradients();
      // New coordinates = start − 1e-4 × gradient, a step small enough that the energy change
      // follows the gradient's sign.
      forceField.assignCoordinates(start.add(direction.scale(-1e-4)));
      // The distance assertion reads the atoms' own coordinates, so the moved matrix is written
      // back to them first.
      forceField.writeBack();
      double after = forceField.evaluate(true, false, false)[0];
      assertTrue(after < before);
      assertTrue("the stretched bond shortens", h1.getCoordinates().distance(h2.getCoordinates()) < 1.4f);
   }

   /**
    * A flat drawing gets 3D coordinates as the 3D window's import gives them: the UFF minimizer
    * embeds a planar structure at random, then relaxes it to the force field's bond lengths.
    */
   @Test
   public void embeddingAFlatChainEndsAtTheForceFieldsBondLengths() {
      // A zigzag of five carbons in the z = 0 plane: x steps by 1.7 and y alternates 0, 1, so each
      // bond starts at sqrt(1.7² + 1²) ≈ 1.97.
      ArrayList atoms = new ArrayList(), bonds = new ArrayList();
      for (int i = 0; i < 5; i++) {
         atoms.add(new Atom("C", new Point3f(1.7f * i, (i % 2) * 1f, 0f)));
         if (i > 0) bonds.add(new Bond((Atom) atoms.get(i - 1), (Atom) atoms.get(i)));
      }
      // The optimizer moves the atoms themselves, so the loops below read the result straight from
      // them.
      new QuasiNewtonOptimizer(new Uff(new RenderableMolecule(atoms, bonds))).minimize();
      for (int i = 1; i < 5; i++) {
         float d = ((Atom) atoms.get(i - 1)).getCoordinates().distance(((Atom) atoms.get(i)).getCoordinates());
         assertTrue("bond " + i + " is " + d, d > 1.45f && d < 1.6f);
      }
      boolean flat = true;
      // Each atom's z is compared with the first atom's z; any difference of 1e-3 or more makes
      // the chain count as non-planar.
      for (Object atom : atoms) flat &= Math.abs(((Atom) atom).getCoordinates().z - ((Atom) atoms.get(0)).getCoordinates().z) < 1e-3f;
      assertFalse("the chain leaves the plane", flat);
   }

   /** The Minimizer button, last on the 3D window's toolbar. */
   static AbstractButton minimizer(Project project) {
      // The minimizer's button is taken by position, as the last component of the toolbar.
      Container bar = project.getHighlights().getToolBarPanel().getToolBar();
      return (AbstractButton) bar.getComponent(bar.getComponentCount() - 1);
   }

   /** The minimizer's On switch, in the widget the 3D window's toolbar shows, relaxes the selected molecule in the view. */
   @Test
   public void minimizerSwitchedOnRelaxesTheSelectedMolecule() throws Exception {
      Project project = Scene3dViewTest.window();
      Scene3dViewTest.open(project, methanol(), FileFormat.MOL);
      AbstractButton minimizer = minimizer(project);
      // Methanol has one carbon and one oxygen, so each loop variable ends up holding that single
      // atom.
      Atom carbon = null, oxygen = null;
      for (Atom a : project.getObjects().getAtoms()) {
         if (a.getSymbol().equals("C")) carbon = a;
         if (a.getSymbol().equals("O")) oxygen = a;
      }
      // A copy that the lambda below can capture, since oxygen is reassigned in the loop.
      Atom selected = oxygen;
      // Selects the oxygen, shows the minimizer's widget and reads the energy that the redraw
      // leaves, all on the event thread.
      double before = (Double) Scene3dViewTest.onEdt(() -> {
         project.getSelectionManager().addToSelection(selected);
         minimizer.doClick();
         project.getViewHost().redraw();
         return Defaults.baseStore.getLastEnergy();
      });
      // The energy is read right after On, then the minimizer is switched Off and its widget
      // hidden so the window is left as it was found.
      double after = (Double) Scene3dViewTest.onEdt(() -> {
         button(project.getEnergyWidget(), "On").doClick();
         double energy = Defaults.baseStore.getLastEnergy();
         button(project.getEnergyWidget(), "Off").doClick();
         minimizer.doClick();
         return energy;
      });
      // The energy must drop by more than 1, not just by rounding.
      assertTrue(after + " < " + before, after < before - 1);
      // The C-O bond starts at 1.7, so anything under 1.6 means it was pulled in.
      assertTrue("the stretched C-O bond shortens", oxygen.getCoordinates().distance(carbon.getCoordinates()) < 1.6f);
   }

   /** Edit > Undo after the minimizer's On switch turns it off and puts the minimized atoms back. */
   @Test
   public void undoAfterTheMinimizerSwitchedOnRestoresTheAtoms() throws Exception {
      Project project = Scene3dViewTest.window();
      Scene3dViewTest.open(project, methanol(), FileFormat.MOL);
      AbstractButton minimizer = minimizer(project);
      Atom oxygen = null;
      for (Atom a : project.getObjects().getAtoms()) if (a.getSymbol().equals("O")) oxygen = a;
      Atom selected = oxygen;
      Scene3dViewTest.onEdt(() -> {
         project.getSelectionManager().addToSelection(selected);
         minimizer.doClick();
         button(project.getEnergyWidget(), "On").doClick();
         return null;
      });
      // The oxygen starts at (1.7, 0, 0); moving more than 0.05 from there shows the minimizer
      // acted before Undo.
      assertTrue("minimized", oxygen.getCoordinates().distance(new Point3f(1.7f, 0f, 0f)) > 0.05f);
      Scene3dViewTest.click(project, "Edit", "Undo");
      Scene3dViewTest.onEdt(() -> {
         // Clicks the toolbar button again to hide the minimizer's widget, as the other tests do.
         minimizer.doClick();
         return null;
      });
      assertFalse(project.getEnergyWidget().isStateEnabled());
      // Undo must bring the oxygen back to its file position within 1e-4.
      assertTrue(oxygen.getCoordinates().epsilonEquals(new Point3f(1.7f, 0f, 0f), 1e-4f));
   }

   /**
    * Writes a 6-atom, 5-bond methanol MOL file with a C-O bond of 1.7, longer than a normal C-O
    * bond, for the minimizer to relax.
    */
   private static Path methanol() throws Exception {
      Path file = Files.createTempFile("methanol", ".mol");
      Files.writeString(file, "methanol\n  test  3D\n\n  6  5  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.7000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   -0.4000    1.0000    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   -0.4000   -0.5000    0.9000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   -0.4000   -0.5000   -0.9000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.0000    0.9000    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n  1  3  1  0  0  0  0\n  1  4  1  0  0  0  0\n  1  5  1  0  0  0  0\n  2  6  1  0  0  0  0\nM  END\n");
      return file;
   }

   /**
    * Depth-first search for the first button with exactly this text; returns null when none is
    * found.
    */
   private static AbstractButton button(Container in, String text) {
      for (Component c : in.getComponents()) {
         if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
         AbstractButton b = c instanceof Container ? button((Container) c, text) : null;
         if (b != null) return b;
      }
      return null;
   }

   /** MMFF94 through the conjugate-gradient minimizer brings a stretched ethane back to a normal C-C bond. */
   @Test
   public void mmff94MinimizerRelaxesAStretchedEthane() {
      // An ethane whose C-C bond starts at 2.2; each hydrogen on the second carbon is the first
      // carbon's hydrogen mirrored in x about 1.1 and in z.
      ArrayList atoms = new ArrayList(), bonds = new ArrayList();
      Atom c1 = new Atom("C", new Point3f(0f, 0f, 0f)), c2 = new Atom("C", new Point3f(2.2f, 0f, 0f));
      atoms.add(c1);
      atoms.add(c2);
      bonds.add(new Bond(c1, c2));
      float[][] h = {{-0.4f, 1f, 0f}, {-0.4f, -0.5f, 0.9f}, {-0.4f, -0.5f, -0.9f}};
      for (float[] d : h) {
         Atom a = new Atom("H", new Point3f(d[0], d[1], d[2])), b = new Atom("H", new Point3f(2.2f - d[0], d[1], -d[2]));
         atoms.add(a);
         atoms.add(b);
         bonds.add(new Bond(c1, a));
         bonds.add(new Bond(c2, b));
      }
      MMFF94ForceField field = new MMFF94ForceField(false);
      field.setMolecule(new RenderableMolecule(atoms, bonds));
      new ConjugateGradientOptimizer(field).minimize();
      float cc = c1.getCoordinates().distance(c2.getCoordinates());
      // After minimizing, the C-C distance must fall between 1.4 and 1.65, down from 2.2.
      assertTrue("C-C is " + cc, cc > 1.4f && cc < 1.65f);
   }
}
