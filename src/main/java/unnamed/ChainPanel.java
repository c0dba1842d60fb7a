/*
 * Holds the width/height fields. After its normal painting it draws a 2-pixel bracket and a chain
 * image linking the unit combo box's row to the unit label's row, but only while the constrain
 * checkbox is ticked. While the bond-length radio button is selected, the mark is drawn through
 * the supplied composite, which is half-opaque in ScaleAction, and the previous composite is
 * restored afterwards.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

final class ChainPanel
extends JPanel {
   private final JCheckBox constrainBox;
   private final JRadioButton bondLengthButton;
   private final AlphaComposite fadeComposite;
   private final JComboBox unitBox;
   private final JLabel lengthLabel;

   ChainPanel(ScaleAction scaleAction, LayoutManager layoutManager, JCheckBox jCheckBox, JRadioButton jRadioButton, AlphaComposite alphaComposite, JComboBox jComboBox, JLabel jLabel) {
      super(layoutManager);
      this.constrainBox = jCheckBox;
      this.bondLengthButton = jRadioButton;
      this.fadeComposite = alphaComposite;
      this.unitBox = jComboBox;
      this.lengthLabel = jLabel;
   }

   @Override
   protected final void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (this.constrainBox.isSelected()) {
         Graphics2D graphics2D = (Graphics2D)g;
         Composite composite = null;
         if (this.bondLengthButton.isSelected()) {
            composite = graphics2D.getComposite();
            graphics2D.setComposite(this.fadeComposite);
         }
         graphics2D.setStroke(new BasicStroke(2.0f));
         // The bracket starts 5 pixels right of the combo box and runs between the vertical
         // centres of the combo and the label. For example, a combo at x=100 with width 60 gives a
         // line from x=165 to x=170.
         int n = this.unitBox.getX() + this.unitBox.getWidth() + 5;
         int n2 = this.unitBox.getY() + this.unitBox.getHeight() / 2;
         int n3 = this.lengthLabel.getY() + this.lengthLabel.getHeight() / 2;
         int[] nArray = new int[]{n, n + 5, n + 5, n};
         int[] nArray2 = new int[]{n2, n2, n3, n3};
         graphics2D.drawPolyline(nArray, nArray2, 4);
         // The image sits 8 pixels past the bracket's start, centred between the rows: centres at
         // 20 and 50 and a 16-pixel image put its top at 20+(30-16)/2=27.
         graphics2D.drawImage(ScaleAction.chainImage, n + 8, n2 + (n3 - n2 - ScaleAction.chainImage.getHeight()) / 2, null);
         if (composite != null) {
            graphics2D.setComposite(composite);
         }
      }
   }
}
