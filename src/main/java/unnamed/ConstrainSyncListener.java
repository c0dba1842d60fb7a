/*
 * Runs whenever the constrain checkbox is toggled, in either direction. It repaints the dialog so
 * ChainPanel shows or hides its chain mark, then makes the two size fields agree. In percent mode
 * it copies the text unchanged; otherwise it derives the unfocused field from the focused one
 * using the selection's aspect ratio.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

final class ConstrainSyncListener
implements ActionListener {
   private final ModalDialog dialog;
   private final LengthField widthField;
   private final LengthField heightField;
   private final Dimension size;
   private final JComboBox unitBox;

   ConstrainSyncListener(ScaleAction scaleAction, ModalDialog modalDialog, JComboBox jComboBox, LengthField lengthField, LengthField lengthField1, Dimension dimension) {
      this.dialog = modalDialog;
      this.unitBox = jComboBox;
      this.widthField = lengthField;
      this.heightField = lengthField1;
      this.size = dimension;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      this.dialog.repaint();
      if ((Unit)this.unitBox.getSelectedItem() == NonSI.PERCENT) {
         if (this.widthField.isFocusOwner()) {
            this.heightField.setText(this.widthField.getText());
         } else {
            this.widthField.setText(this.heightField.getText());
         }
      } else if (this.widthField.isFocusOwner()) {
         // ScaleAction passes the Height box as widthField, so with a 200×100 selection, a focused
         // 50 there puts 50*200/100=100 in the Width box.
         double d = this.widthField.getValue() * this.size.getWidth() / this.size.getHeight();
         this.heightField.setText(TextMeasure.DecimalFormatter.format(d));
      } else {
         double d = this.heightField.getValue() * this.size.getHeight() / this.size.getWidth();
         this.widthField.setText(TextMeasure.DecimalFormatter.format(d));
      }
   }
}
