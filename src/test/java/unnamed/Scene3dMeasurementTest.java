/*
 * Checks the label text that distance, angle and torsion measurements show, that a flat cis
 * torsion builds a mesh free of NaN, and that a molecule with a distance measurement survives a
 * round trip through SceneWriter. The same SceneWriter class writes the scene as text and reads it
 * back. After reading, getRingList holds the molecules and getRingAtoms the measurements. The read
 * measurement must point at the read molecule's own atom objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** Distance, angle and torsion measurements in the 3D view, and their place in a saved scene. */
public class Scene3dMeasurementTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   /**
    * A carbon at the given point; the element only needs to be something the measurements accept.
    */
   private static Atom atom(float x, float y, float z) {
      return new Atom("C", new Point3f(x, y, z));
   }

   @Test
   public void measurementsLabelTheirValues() {
      // b sits at the origin, c at z = 1.5, a on the x axis and d off c along y. That gives b-c =
      // 1.5 and angle a-b-c = 90°. Looking down the b-c axis (z), a points along x and d along y,
      // so the torsion is 90°; contains rather than startsWith still passes if a sign comes first.
      Atom a = atom(1f, 0f, 0f), b = atom(0f, 0f, 0f), c = atom(0f, 0f, 1.5f), d = atom(0f, 1f, 1.5f);
      assertTrue(new DistanceMeasurement(b, c).getLabelText().startsWith("1.5"));
      assertTrue(new AngleMeasurement(a, b, c).getLabelText().startsWith("90"));
      assertTrue(new TorsionMeasurement(a, b, c, d).getLabelText().contains("90"));
   }

   /** A flat cis torsion, as a drawing has with every z at 0, measures 0 and still draws its arrow head. */
   @Test
   public void flatCisTorsionDrawsItsArrowHead() throws Exception {
      // All z are 0 and both ends lie at y = 1, on the same side of the middle bond, so the
      // torsion is 0.
      TorsionMeasurement flat = new TorsionMeasurement(atom(-0.5f, 1f, 0f), atom(0f, 0f, 0f), atom(1.5f, 0f, 0f), atom(2f, 1f, 0f));
      // The private lines mesh is read by reflection to reach its vertex buffer.
      java.lang.reflect.Field lines = Measurement.class.getDeclaredField("lines");
      lines.setAccessible(true);
      java.nio.FloatBuffer vertices = ((MeshBuffer) lines.get(flat)).vertexData;
      // Reads by index over the buffer's full capacity, so every vertex value must be a number,
      // not NaN.
      for (int i = 0; i < vertices.capacity(); i++) assertFalse(Float.isNaN(vertices.get(i)));
   }

   @Test
   public void sceneKeepsItsMoleculeAndMeasurement() throws Exception {
      Atom a = atom(0f, 0f, 0f), b = atom(1.2f, 0f, 0f);
      ArrayList atoms = new ArrayList(), bonds = new ArrayList(), molecules = new ArrayList(), entities = new ArrayList();
      atoms.add(a);
      atoms.add(b);
      // A double bond, so the read-back checks that the bond order is kept.
      bonds.add(new Bond(a, b, BondType.DOUBLE));
      molecules.add(new RenderableMolecule(atoms, bonds));
      entities.add(new DistanceMeasurement(a, b));
      StringWriter text = new StringWriter();
      new SceneWriter().write(new BufferedWriter(text), "scene", molecules, entities, new DocumentProperties());

      SceneWriter reader = new SceneWriter();
      // The reader is given an empty RenderableMolecule before read, the kind of molecule it is
      // asked to fill.
      reader.setKind(new RenderableMolecule());
      reader.read(new InputSource(text.toString()));
      ArrayList read = reader.getRingList();
      assertEquals(1, read.size());
      RenderableMolecule molecule = (RenderableMolecule) read.get(0);
      assertEquals(2, molecule.getAtoms().size());
      assertEquals(BondType.DOUBLE, ((Bond) molecule.getBonds().get(0)).getBondOrder());
      DistanceMeasurement distance = (DistanceMeasurement) reader.getRingAtoms().get(0);
      // The read measurement must refer to an atom of the read molecule, not to a separate copy.
      assertTrue(molecule.getAtoms().contains(distance.getFirstPoint()));
      assertTrue(distance.getLabelText().startsWith("1.2"));
   }
}
