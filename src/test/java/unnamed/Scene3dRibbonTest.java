package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The cylinder of a protein helix in the cylinder-and-plank model lies on the helix axis. */
public class Scene3dRibbonTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   @Test
   public void helixCylinderFollowsTheAxis() {
      // an ideal alpha helix around the z axis: radius 2.3, 100 degrees and 1.5 along z a residue
      ArrayList residues = new ArrayList();
      residues.add(null);
      for (int i = 0; i < 8; i++) {
         double a = Math.toRadians(100 * i);
         Residue r = new Residue(i);
         r.setCenter(new Atom("C", new Point3f((float) (2.3 * Math.cos(a)), (float) (2.3 * Math.sin(a)), 1.5f * i)));
         residues.add(r);
      }
      int fit = SettingsRegistry.meshCylinderplankCylinderFit.value;
      SettingsRegistry.meshCylinderplankCylinderFit.value = 0;
      try {
         HelixRibbon helix = new HelixRibbon(residues, -1f);
         helix.buildFrames();
         Point3f[] head = helix.getHeadPoints();
         assertEquals(0f, head[0].x, 0.05f);
         assertEquals(0f, head[0].y, 0.05f);
         assertEquals(0f, head[1].x, 0.05f);
         assertTrue(head[1].z - head[0].z > 8f);
      } finally {
         SettingsRegistry.meshCylinderplankCylinderFit.value = fit;
      }
   }
}
