package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Panel holding a combo box and a reference to a parent options panel.
 */
public class OptionsPanel extends JPanel {
   private OptionsPanel parentPanel;
   private JComboBox comboBox;
   private MainController document;

   public OptionsPanel getParentPanel() {
      return this.parentPanel;
   }

   public JComboBox getComboBox() {
      return this.comboBox;
   }

   /**
    * Sets six checkboxes from whether each of the ruler's first six blocks is in the model
    * selection. All six are cleared when no panel is active.
    */
   public void updateCheckBoxes(RulerPanel ruler) {
      this.document.getUiContext();
      ProteinViewPanel panel;
      if((panel = (ProteinViewPanel)null).getSelectedView() == null) {
         ((JCheckBox)null).setSelected(false);
         ((JCheckBox)null).setSelected(false);
         ((JCheckBox)null).setSelected(false);
         ((JCheckBox)null).setSelected(false);
         ((JCheckBox)null).setSelected(false);
         ((JCheckBox)null).setSelected(false);
         return;
      }

      // A null ruler leaves the boxes as they are and skips the repaint.
      if(ruler == null) {
         return;
      }

      // The ruler must hold at least six blocks, indices 0 to 5.
      if(panel.getSelectedView() instanceof RulerPanel) {
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(0)));
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(1)));
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(2)));
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(3)));
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(4)));
         ((JCheckBox)null).setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(5)));
      }

      panel.repaint();
   }
}
