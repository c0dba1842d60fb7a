/*
 * Reacts to a unit change in the scale dialog's size combo box. It updates the unit label and
 * rewrites both size fields in the new unit, keeping the previous unit in a shared one-element
 * history. Percent leaves the history empty because converting back from percent needs the
 * selection's size rather than a converter.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;

final class ScaleDialogUnitListener
implements ActionListener {
   private final JLabel unitLabel;
   private final JComboBox unitBox;
   private final ArrayList unitHistory;
   private final Dimension size;
   private final LengthField widthField;
   private final LengthField heightField;

   ScaleDialogUnitListener(ScaleAction scaleAction, JLabel jLabel, JComboBox jComboBox, ArrayList arrayList, Dimension dimension, LengthField lengthField, LengthField lengthField1) {
      this.unitLabel = jLabel;
      this.unitBox = jComboBox;
      this.unitHistory = arrayList;
      this.size = dimension;
      this.widthField = lengthField;
      this.heightField = lengthField1;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      this.unitLabel.setText("  " + this.unitBox.getSelectedItem());
      // an empty history means the previous unit was percent
      if (this.unitHistory.isEmpty()) {
         // Going from percent to percent leaves the values as they are.
         if (this.unitBox.getSelectedItem() == NonSI.PERCENT) {
            return;
         }
         UnitConverter unitConverter = NonSI.PIXEL.getConverterTo((Unit)this.unitBox.getSelectedItem());
         // Going from percent to a unit takes that share of the side in pixels, for example 50 on
         // a 200-pixel width gives 100 pixels, then converts it to the new unit.
         double d = unitConverter.convert(this.size.getWidth() * this.widthField.getValue() / 100.0);
         double d2 = unitConverter.convert(this.size.getHeight() * this.heightField.getValue() / 100.0);
         this.widthField.setText(TextMeasure.DecimalFormatter.format(d));
         this.heightField.setText(TextMeasure.DecimalFormatter.format(d2));
         this.unitHistory.add((Unit)this.unitBox.getSelectedItem());
      } else if (this.unitBox.getSelectedItem() == NonSI.PERCENT) {
         UnitConverter unitConverter = ((Unit)this.unitHistory.get(0)).getConverterTo(NonSI.PIXEL);
         // Going from a unit to percent converts the value to pixels and takes its share of the
         // side; for example, 150 pixels on 200 gives 75.
         double d = unitConverter.convert(this.widthField.getValue()) / this.size.getWidth() * 100.0;
         double d3 = unitConverter.convert(this.heightField.getValue()) / this.size.getHeight() * 100.0;
         this.widthField.setText(TextMeasure.DecimalFormatter.format(d));
         this.heightField.setText(TextMeasure.DecimalFormatter.format(d3));
         this.unitHistory.clear();
      } else {
         // Going from one unit to another is a plain conversion of both values, such as
         // millimetres to centimetres turning 25 into 2.5; the new unit then replaces the history
         // entry.
         UnitConverter unitConverter = ((Unit)this.unitHistory.get(0)).getConverterTo((Unit)this.unitBox.getSelectedItem());
         double d = unitConverter.convert(this.widthField.getValue());
         double d4 = unitConverter.convert(this.heightField.getValue());
         this.widthField.setText(TextMeasure.DecimalFormatter.format(d));
         this.heightField.setText(TextMeasure.DecimalFormatter.format(d4));
         this.unitHistory.clear();
         this.unitHistory.add((Unit)this.unitBox.getSelectedItem());
      }
   }
}
