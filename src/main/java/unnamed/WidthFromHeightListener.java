/*
 * Key listener that ScaleAction attaches to the Width box. It is given the Height box as
 * widthField and the Width box as heightField. On each key release, while proportions are
 * constrained, it rewrites the Height box from the Width box.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class WidthFromHeightListener
implements KeyListener {
   private final JCheckBox constrainBox;
   private final LengthField widthField;
   private final LengthField heightField;
   private final Dimension size;
   private final JComboBox unitBox;

   WidthFromHeightListener(ScaleAction scaleAction, JComboBox jComboBox, JCheckBox jCheckBox, LengthField lengthField, LengthField lengthField1, Dimension dimension) {
      this.unitBox = jComboBox;
      this.constrainBox = jCheckBox;
      this.widthField = lengthField;
      this.heightField = lengthField1;
      this.size = dimension;
   }

   @Override
   public final void keyPressed(KeyEvent keyEvent) {
   }

   @Override
   public final void keyReleased(KeyEvent keyEvent) {
      if ((Unit)this.unitBox.getSelectedItem() == NonSI.PERCENT) {
         if (this.constrainBox.isSelected()) {
            // In percent mode the same number keeps both sides at the same factor.
            this.widthField.setText(this.heightField.getText());
         }
      } else if (this.constrainBox.isSelected()) {
         // With a 200×100 selection, a width of 80 gives a height of 80*100/200=40.
         double d = this.heightField.getValue() * this.size.getHeight() / this.size.getWidth();
         this.widthField.setText(TextMeasure.DecimalFormatter.format(d));
      }
   }

   @Override
   public final void keyTyped(KeyEvent keyEvent) {
   }
}
