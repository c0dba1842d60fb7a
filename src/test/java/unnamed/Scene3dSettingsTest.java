/*
 * Checks the settings registry's export and import, the segmented button group and slider field
 * that write into settings, and two 3D window dialogs. The registry's values and
 * AbstractSettingPanel.updating are static and shared by all tests. The round trip therefore
 * resets every secondary setting to its default at the end, and the group test sets updating back
 * to false. The window tests reuse Scene3dViewTest's shared window and its answer helper, which
 * presses a dialog's button from a background thread while the menu item blocks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 3D settings registry, its setting types and the panels that edit them. */
public class Scene3dSettingsTest {

   /** The program names its product before any setting loads; the tests start behind that. */
   @BeforeClass
   public static void program() {
      // Only set when still null, so a configuration already set in the same JVM is kept.
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   /** Scene styles are saved and loaded as the scene documents keep them. */
   @Test
   public void registrySettingsAreSavedAndLoaded() {
      ArrayList settings = SettingsRegistry.secondarySettings;
      // Four settings of different types (float, int, boolean, color) are moved off their
      // defaults; the boolean is flipped, so it changes whatever it started as.
      SettingsRegistry.renderAtomsConstantRadius.value = 0.77f;
      SettingsRegistry.renderSurfacesType.value = 1;
      SettingsRegistry.renderRibbonsShow.value = !SettingsRegistry.renderRibbonsShow.value;
      SettingsRegistry.renderBondsColor.value = Color.MAGENTA;
      boolean ribbons = SettingsRegistry.renderRibbonsShow.value;
      String saved = SequenceAligner.exportPreferences(settings, null, null);
      // Resetting before import, and checking the radius changed, shows that it is the import that
      // brings the values back.
      for (Setting s : (ArrayList<Setting>) settings) s.resetToDefault();
      assertFalse(SettingsRegistry.renderAtomsConstantRadius.value == 0.77f);
      SequenceAligner.importPreferences(settings, saved);
      assertEquals(0.77f, SettingsRegistry.renderAtomsConstantRadius.value, 0f);
      assertEquals(1, SettingsRegistry.renderSurfacesType.value);
      assertEquals(ribbons, SettingsRegistry.renderRibbonsShow.value);
      assertEquals(Color.MAGENTA, SettingsRegistry.renderBondsColor.value);
      // Defaults are restored so later tests don't see the changed values.
      for (Setting s : (ArrayList<Setting>) settings) s.resetToDefault();
   }

   /** A button of a segmented group stores its value, unless the panels are loading. */
   @Test
   public void segmentedGroupWritesItsValueOnlyWhenNotLoading() {
      // Starts at 2. The group maps button i to values {2, 3, 0, 1}: button 1 → 3, button 2 → 0,
      // button 3 → 1.
      IntegerSetting convention = new IntegerSetting(2, "radius_convention", "t1");
      SegmentedButtonGroup group = new SegmentedButtonGroup(convention, new int[] {2, 3, 0, 1},
            new String[] {"Constant", "Atomic", "Covalent", "van der Waals"});
      // While updating is true, clicking button 2 (value 0) must leave the setting at 2.
      AbstractSettingPanel.updating = true;
      ((AbstractButton) group.getComponent(2)).doClick();
      assertEquals(2, convention.value);
      // With updating false, clicking button 3 stores its value, 1.
      AbstractSettingPanel.updating = false;
      ((AbstractButton) group.getComponent(3)).doClick();
      assertEquals(1, convention.value);
      // refresh must select the button whose value is 3, which is button 1.
      convention.value = 3;
      group.refresh();
      assertTrue(((AbstractButton) group.getComponent(1)).isSelected());
   }

   /** A slider stores its position divided by the scale, and a percent slider by 100 more. */
   @Test
   public void sliderStoresScaledValues() {
      FloatSetting radius = new FloatSetting(0.5f, "radius", "t2");
      // Scale 100: slider position 150 is stored as 150 / 100 = 1.5.
      SliderField plain = new SliderField(radius, 0, 200, 50, "Small", "Large", 100, null, false, false);
      slider(plain).setValue(150);
      assertEquals(1.5f, radius.value, 1e-6f);
      FloatSetting multiplier = new FloatSetting(1f, "multiplier", "t3");
      // Scale 1 with the percent flag: the value 1 shows as position 100, and position 250 is
      // stored as 250 / 1 / 100 = 2.5.
      SliderField percent = new SliderField(multiplier, 0, 500, 100, "Small", "Large", 1, null, false, true);
      assertEquals(100, slider(percent).getValue());
      slider(percent).setValue(250);
      assertEquals(2.5f, multiplier.value, 1e-6f);
   }

   /** Edit > Preferences... opens the 3D window's own preferences. */
   @Test
   public void preferencesItemOpensTheScenePreferences() throws Exception {
      Project project = Scene3dViewTest.window();
      // Done saves the 3D settings, here into the one settings file that the 2D window's start reads too: it is put back
      byte[] kept = Files.exists(AppPaths.preferencesFile) ? Files.readAllBytes(AppPaths.preferencesFile) : null;
      // Started before the click, so the background thread can press Done while the menu item
      // waits on the event thread.
      Scene3dViewTest.answer("Done");
      Scene3dViewTest.click(project, "Edit", "Preferences...");
      // Puts the file back, deleting it if there was none before.
      if (kept == null) Files.deleteIfExists(AppPaths.preferencesFile); else Files.write(AppPaths.preferencesFile, kept);
      assertTrue(Scene3dViewTest.answered instanceof GraphicalStylePanel);
   }

   /** Ticking the atom settings' Display Label draws the atom's symbol on it in the view. */
   @Test
   public void displayLabelDrawsTheAtomsSymbol() throws Exception {
      Project project = Scene3dViewTest.window();
      Path file = Files.createTempFile("oxygen", ".mol");
      Files.writeString(file, "O\n  test  3D\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
      Scene3dViewTest.open(project, file, FileFormat.MOL);
      Atom oxygen = project.getObjects().getAtoms().get(0);
      // Pixels of the view before the label is turned on, for comparison.
      int[] before = pixels(project);
      // The dialog is created later on the event thread, so this thread stays free to wait for it.
      EventQueue.invokeLater(() -> new AtomSettingsDialog(project, oxygen));
      AtomSettingsDialog dialog = null;
      // Polls every 100 ms for up to 30 s until a showing AtomSettingsDialog appears.
      for (long end = System.currentTimeMillis() + 30000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(100))
         for (Window w : Window.getWindows()) if (w instanceof AtomSettingsDialog && w.isShowing()) dialog = (AtomSettingsDialog) w;
      ArrayList<JCheckBox> boxes = new ArrayList<>();
      boxes(dialog, boxes);
      AtomSettingsDialog shown = dialog;
      Scene3dViewTest.onEdt(() -> {
         // The second check box in depth-first order is the one taken as Display Label.
         boxes.get(1).doClick();
         Scene3dViewTest.find(shown, "Done").doClick();
         return null;
      });
      assertTrue(oxygen.hasAnnotation());
      // The view's pixels must differ once the label is drawn.
      assertFalse(Arrays.equals(before, pixels(project)));
   }

   private static int[] pixels(Project project) throws Exception {
      MolecularViewPanel view = project.getViewHost();
      // Renders the view at its current size on the event thread; getRGB returns every pixel, row
      // by row.
      BufferedImage image = (BufferedImage) Scene3dViewTest.onEdt(() -> view.captureImage(view.getWidth(), view.getHeight(), false));
      return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
   }

   /**
    * Collects check boxes depth-first in component order, which fixes the index the label test
    * uses.
    */
   private static void boxes(Container c, ArrayList<JCheckBox> out) {
      for (Component child : c.getComponents()) {
         if (child instanceof JCheckBox) out.add((JCheckBox) child);
         if (child instanceof Container) boxes((Container) child, out);
      }
   }

   /**
    * Returns the first JSlider found depth-first, or null if the container holds none.
    */
   private static JSlider slider(Container c) {
      for (Component child : c.getComponents()) {
         if (child instanceof JSlider) return (JSlider) child;
         if (child instanceof Container) {
            JSlider s = slider((Container) child);
            if (s != null) return s;
         }
      }
      return null;
   }
}
