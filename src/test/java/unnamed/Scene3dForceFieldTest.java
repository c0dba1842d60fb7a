package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.Test;

/** The UFF force field on a scene molecule, stepped along its gradient as the line search does. */
public class Scene3dForceFieldTest {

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
      double before = forceField.evaluate(true, true, true)[0];
      Matrix direction = forceField.getGradients();
      forceField.assignCoordinates(start.add(direction.scale(-1e-4)));
      forceField.writeBack();
      double after = forceField.evaluate(true, false, false)[0];
      assertTrue(after < before);
      assertTrue("the stretched bond shortens", h1.getCoordinates().distance(h2.getCoordinates()) < 1.4f);
   }

   /** A flat drawing gets 3D coordinates from the embedding, with bonded atoms near the bond length. */
   @Test
   public void embeddingPlacesAFlatChainInSpace() {
      ArrayList atoms = new ArrayList(), bonds = new ArrayList();
      for (int i = 0; i < 5; i++) {
         atoms.add(new Atom("C", new Point3f(1.7f * i, (i % 2) * 1f, 0f)));
         if (i > 0) bonds.add(new Bond((Atom) atoms.get(i - 1), (Atom) atoms.get(i)));
      }
      Uff forceField = new Uff(new RenderableMolecule(atoms, bonds));
      forceField.allocate();
      forceField.minimize();
      for (int i = 1; i < 5; i++) {
         float d = ((Atom) atoms.get(i - 1)).getCoordinates().distance(((Atom) atoms.get(i)).getCoordinates());
         assertTrue("bond " + i + " is " + d, d > 1f && d < 3f);
      }
   }
}
