package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ButtonGroup;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 3D window's view: a loaded structure is drawn and picked, and the "none" render style hides its atoms until undone. */
public class Scene3dViewTest {

   private static final String NITROGEN = "N2\n  test\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
         + "    0.0000    0.0000    0.0000 N   0  0  0  0  0  0  0  0  0  0  0  0\n"
         + "    1.1000    0.0000    0.0000 N   0  0  0  0  0  0  0  0  0  0  0  0\n"
         + "  1  2  3  0  0  0  0\nM  END\n";

   @BeforeClass
   public static void program() {
      if (AppConfig.current == null) AppConfig.current = new BioTupleInfo();
   }

   @Test
   public void loadedMoleculeIsDrawnAndHiddenByTheNoneStyle() throws Exception {
      Project project = Project.getInstance();
      MainFrame frame = new MainFrame(project);
      try {
         frame.setJMenuBar(new MainMenuBar2(project));
         frame.getContentPane().add(project.getViewHost());
         project.getViewHost().setPreferredSize(new Dimension(200, 200));
         frame.pack();
         frame.setVisible(true);
         project.getTools().loadStructure(FileFormat.MOL, new InputSource(NITROGEN));
         Point center = new Point(project.getViewHost().getWidth() / 2, project.getViewHost().getHeight() / 2);
         assertTrue(project.getViewHost().getEffects().pick(center, true, true, true) instanceof Bond);

         Atom atom = project.getObjects().getAtoms().get(0);
         new RenderStyleAction(project, new ButtonGroup(), -1, false).onAction();
         assertFalse(atom.isVisible2());
         project.getHistory().undo();
         assertTrue(atom.isVisible2());
      } finally {
         frame.dispose();
      }
   }
}
