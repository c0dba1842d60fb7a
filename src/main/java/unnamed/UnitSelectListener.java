/*
 * Keeps the scale dialog's length field and current-length label in step when the unit combo box
 * changes. The shared units list holds the unit the field is currently in, and an empty list means
 * percent. Each branch converts the field through pixels or directly, then updates the list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;

final class UnitSelectListener implements ActionListener
{
   private ArrayList<Unit> units;
   private JComboBox unitBox;
   private DrawableBond bond;
   private LengthField lengthField;
   private JLabel resultLabel;
   private ScaleBondAction owner;

   UnitSelectListener(final ScaleBondAction editor, final ArrayList<Unit> list,
      final JComboBox unit, final DrawableBond aBond,
      final LengthField field, final JLabel label)
   {
      owner = editor;
      units = list;
      unitBox = unit;
      bond = aBond;
      lengthField = field;
      resultLabel = label;
   }

   @Override
   public final void actionPerformed(final ActionEvent evt)
   {
      // An empty list means the field holds a percentage. It is turned into pixels as length ×
      // value / 100 and then into the new unit: 150% of 30 px becomes 45 px before conversion.
      if (units.isEmpty())
      {
         // the previous unit was percent
         if (unitBox.getSelectedItem() == NonSI.PERCENT)
            return;
         UnitConverter converter = NonSI.PIXEL.getConverterTo((Unit)unitBox.getSelectedItem());
         double result = converter.convert(bond.getGeometry().length *
            lengthField.getValue() / 100.0);
         lengthField.setText(TextMeasure.decimal.format(result));
         result = converter.convert(bond.getGeometry().length);
         resultLabel.setText(TextMeasure.decimal.format(result));
         units.add((Unit)unitBox.getSelectedItem());
      }
      else if (unitBox.getSelectedItem() == NonSI.PERCENT)
      {
         // Going to percent divides the field's pixel value by the bond length: 45 px on a 30 px
         // bond gives 150. The label becomes 100 and the list is emptied.
         final UnitConverter converter = units.get(0).getConverterTo(NonSI.PIXEL);
         final double result = (converter.convert(lengthField.getValue()) /
            bond.getGeometry().length) * 100;
         lengthField.setText(TextMeasure.decimal.format(result));
         resultLabel.setText("100");
         units.clear();
      }
      else
      {
         // Between two real units the field is converted directly, for example centimeters to
         // millimeters. The label is rebuilt from the pixel length in the new unit, and the list
         // is set to that unit.
         final UnitConverter converter =
            units.get(0).getConverterTo((Unit)unitBox.getSelectedItem());
         final double result = converter.convert(lengthField.getValue());
         lengthField.setText(TextMeasure.decimal.format(result));
         final UnitConverter resConvert = NonSI.PIXEL.getConverterTo((Unit)unitBox.getSelectedItem());
         resultLabel.setText(TextMeasure.decimal.format(resConvert.convert(bond.getGeometry().length)));
         units.clear();
         units.add((Unit)unitBox.getSelectedItem());
      }
   }
}
