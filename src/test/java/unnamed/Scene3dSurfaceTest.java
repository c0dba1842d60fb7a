/*
 * Builds the surface of a single carbon through RepresentationState, calling setGrid, polygonize,
 * setNormalsMode and rebuildMesh in that order. It then reads the private mesh by reflection.
 * Vertices and normals are flat lists of x, y, z triples with matching indices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** A molecular surface: grid, surface nets, smoothing and normals, as a surface builds itself. */
public class Scene3dSurfaceTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      // Only set when still null, so a configuration already set in the same JVM is kept.
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   @Test
   public void surfaceOfOneAtomIsAnOutwardSphere() throws Exception {
      ArrayList atoms = new ArrayList();
      atoms.add(new Atom("C", new Point3f(1f, 2f, 3f)));
      RepresentationState state = new RepresentationState(new SubsetSurfaceData(atoms));
      state.setGrid(30, 1.4f);
      state.polygonize();
      state.setNormalsMode(2);
      state.rebuildMesh();
      java.lang.reflect.Field f = RepresentationState.class.getDeclaredField("mesh");
      f.setAccessible(true);
      MeshChunk mesh = (MeshChunk) f.get(state);
      ArrayList<Float> v = mesh.getVertices(), n = mesh.getNormals();
      assertFalse(v.isEmpty());
      assertFalse(mesh.getIndices().isEmpty());
      // The first vertex's distance from the atom at (1, 2, 3) serves as the sphere's radius.
      float first = new Point3f(v.get(0), v.get(1), v.get(2)).distance(new Point3f(1f, 2f, 3f));
      for (int i = 0; i < v.size(); i += 3) {
         Vector3f out = new Vector3f(v.get(i) - 1f, v.get(i + 1) - 2f, v.get(i + 2) - 3f);
         // Each vertex must lie within 10% of that radius from the atom.
         assertEquals(first, out.length(), 0.1f * first);
         // A positive dot product of the centre-to-vertex vector with the normal means the normal
         // points outward.
         assertTrue(out.dot(new Vector3f(n.get(i), n.get(i + 1), n.get(i + 2))) > 0);
      }
   }
}
