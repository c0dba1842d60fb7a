/*
 * Option strip for the protein view. A combo box picks how many reading frames the ruler uses and
 * repaints the protein view on each change. Six disabled check boxes only mirror the model and
 * never change it. They are refreshed only when updateCheckBoxes is called.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel {
   private OptionsPanel parentPanel;
   private JComboBox comboBox;
   private MainController document;
   /** One box per reading frame, +1 to +3 then -1 to -3, ticked while that frame is in the model. */
   private final JCheckBox[] frameBoxes = new JCheckBox[6];

   /** The ruler's frame count (1, 3 or 6) and the boxes of the frames in the model. */
   public OptionsPanel(MainController document) {
      this.document = document;
      this.parentPanel = this;
      add(new JLabel("Reading frames:"));
      // The items are strings, so readers of getComboBox get "1", "3" or "6" and must parse them;
      // "3" is preselected.
      add(this.comboBox = new JComboBox(new String[] {"1", "3", "6"}));
      this.comboBox.setSelectedItem("3");
      this.comboBox.addActionListener(e -> document.getUiContext().getProteinView().repaint());
      for (int i = 0; i < 6; i++) {
         // For example, i = 4 gives "-" followed by 4 % 3 + 1, that is "-2".
         add(this.frameBoxes[i] = new JCheckBox((i < 3 ? "+" : "-") + (i % 3 + 1)));
         this.frameBoxes[i].setEnabled(false);
      }
   }

   public OptionsPanel getParentPanel() {
      return this.parentPanel;
   }

   public JComboBox getComboBox() {
      return this.comboBox;
   }

   /**
    * With no selected view, all six boxes are cleared and nothing is repainted. With a null ruler,
    * nothing changes at all. When the selected view is a RulerPanel, box i is ticked if block i of
    * the given ruler is among the model's sequences. In both of these last cases the protein view
    * is repainted. The ruler must have at least six blocks, or get() throws.
    */
   public void updateCheckBoxes(RulerPanel ruler) {
      ProteinViewPanel panel;
      if((panel = this.document.getUiContext().getProteinView()).getSelectedView() == null) {
         this.frameBoxes[0].setSelected(false);
         this.frameBoxes[1].setSelected(false);
         this.frameBoxes[2].setSelected(false);
         this.frameBoxes[3].setSelected(false);
         this.frameBoxes[4].setSelected(false);
         this.frameBoxes[5].setSelected(false);
         return;
      }

      if(ruler == null) {
         return;
      }

      if(panel.getSelectedView() instanceof RulerPanel) {
         this.frameBoxes[0].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(0)));
         this.frameBoxes[1].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(1)));
         this.frameBoxes[2].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(2)));
         this.frameBoxes[3].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(3)));
         this.frameBoxes[4].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(4)));
         this.frameBoxes[5].setSelected(this.document.getModel().getSequences().contains(ruler.getBlocks().get(5)));
      }

      panel.repaint();
   }
}
