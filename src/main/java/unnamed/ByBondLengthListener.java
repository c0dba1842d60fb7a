/*
 * Switches the scale dialog to bond-length mode: it recursively enables the first panel it is
 * given (ScaleAction's bond options) and disables the second (the width/height panel).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class ByBondLengthListener
implements ActionListener {
   private final JPanel dimensionPanel;
   private final JPanel bondPanel;

   ByBondLengthListener(ScaleAction scaleAction, JPanel jPanel, JPanel jPanel2) {
      this.dimensionPanel = jPanel;
      this.bondPanel = jPanel2;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      SwingUtil.setEnabledRecursive(this.dimensionPanel, true);
      SwingUtil.setEnabledRecursive(this.bondPanel, false);
   }
}
