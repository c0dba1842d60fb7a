/*
 * Rewrites the bond-length field in the unit just picked in its combo box. It converts from the
 * unit held in a shared one-element history list, then stores the new unit there so the next
 * change converts from it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

final class BondUnitChangeListener
implements ActionListener {
   private final ArrayList unitHistory;
   private final JComboBox unitBox;
   private final LengthField bondField;

   BondUnitChangeListener(ScaleAction scaleAction, ArrayList arrayList, JComboBox jComboBox, LengthField lengthField) {
      this.unitHistory = arrayList;
      this.unitBox = jComboBox;
      this.bondField = lengthField;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      // For example, with millimetres stored and centimetres picked, a value of 25 becomes 2.5.
      UnitConverter unitConverter = ((Unit)this.unitHistory.get(0)).getConverterTo((Unit)this.unitBox.getSelectedItem());
      double d = unitConverter.convert(this.bondField.getValue());
      this.bondField.setText(TextMeasure.DecimalFormatter.format(d));
      this.unitHistory.clear();
      this.unitHistory.add((Unit)this.unitBox.getSelectedItem());
   }
}
