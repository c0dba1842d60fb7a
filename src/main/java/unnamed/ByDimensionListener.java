/*
 * Switches the scale dialog to dimension mode, the reverse of ByBondLengthListener: it recursively
 * disables the first panel given (ScaleAction's bond options) and enables the second (the
 * width/height panel).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class ByDimensionListener
implements ActionListener {
   private final JPanel dimensionPanel;
   private final JPanel bondPanel;

   ByDimensionListener(ScaleAction scaleAction, JPanel jPanel, JPanel jPanel2) {
      this.dimensionPanel = jPanel;
      this.bondPanel = jPanel2;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      SwingUtil.setEnabledRecursive(this.dimensionPanel, false);
      SwingUtil.setEnabledRecursive(this.bondPanel, true);
   }
}
