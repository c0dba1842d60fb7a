/*
 * Tests that an atom's radius setting follows the scene setting while the atom is selected, that a
 * property-diff edit restores and reapplies that radius, and that a 3D translation moves
 * coordinates and moves them back. Both tests use the shared Project instance, so the first test
 * puts the global radius back and clears the selection in its finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** Atom settings: a changed scene setting reaches the selected atoms, and the settings edit undoes and redoes. */
public class Scene3dAtomSettingsTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   /**
    * Reads the atom's own copy of the constant-radius setting, found by name in its item list, and
    * fails if the atom carries none.
    */
   private static float radius(Atom atom) {
      for (Setting s : (ArrayList<Setting>) atom.getItems())
         if (s.getName().equals(SettingsRegistry.renderAtomsConstantRadius.getName()))
            return ((FloatSetting) s).value;
      throw new AssertionError("the atom has no radius setting");
   }

   @Test
   public void changedSettingReachesSelectedAtomAndUndoes() {
      Project project = Project.getInstance();
      Atom selected = new Atom("C", new Point3f()), other = new Atom("N", new Point3f(1.5f, 0f, 0f));
      float before = radius(selected);
      // The edit is created before the setting changes, so restore brings back the earlier radius,
      // while snapshotNew records the changed one for apply.
      PropertyDiffRenderable edit = new PropertyDiffRenderable(project, selected);
      project.getSelectionManager().addToSelection(selected);
      float global = SettingsRegistry.renderAtomsConstantRadius.value;
      try {
         SettingsRegistry.renderAtomsConstantRadius.value = before + 0.5f;
         project.onSettingChanged(SettingsRegistry.renderAtomsConstantRadius);
         assertEquals(before + 0.5f, radius(selected), 1e-6f);
         assertEquals("an atom that is not selected keeps its own copy", before, radius(other), 1e-6f);
         edit.snapshotNew();
         assertFalse(edit.isUnchanged());
         edit.restore();
         assertEquals(before, radius(selected), 1e-6f);
         edit.apply();
         assertEquals(before + 0.5f, radius(selected), 1e-6f);
      } finally {
         SettingsRegistry.renderAtomsConstantRadius.value = global;
         project.getSelectionManager().getSelectedAtoms().clear();
      }
   }

   @Test
   public void translationMovesAtomsAndMovesThemBack() {
      Atom a = new Atom("C", new Point3f(1f, 2f, 3f));
      ArrayList atoms = new ArrayList();
      atoms.add(a);
      // The offset (0.5, -1, 2) added to (1, 2, 3) gives (1.5, 1, 5).
      Translate3DAction move = new Translate3DAction(Project.getInstance(), new Point3f(0.5f, -1f, 2f), atoms, null);
      move.apply();
      assertEquals(new Point3f(1.5f, 1f, 5f), a.getCoordinates());
      move.restore();
      assertEquals(new Point3f(1f, 2f, 3f), a.getCoordinates());
   }
}
