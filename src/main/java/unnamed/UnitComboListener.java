/*
 * Listener on a slider's linked unit field that rewrites the slider's value field when the unit
 * changes. For the pixel unit it shows the stored setting value, in degrees for angles. For any
 * other unit it converts the number now in the field with the unit field's converter. When the
 * unit field is not attached, the standalone label is first set to the unit's name.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;

final class UnitComboListener implements ActionListener {
  // =========================================================================
  private UnitField field;
  private boolean degrees;
  private FloatSetting valueHolder;
  private SliderField sliderOwner;
  // =========================================================================
  UnitComboListener(SliderField sliderOwner, UnitField field, boolean degrees, FloatSetting valueHolder) {
    this.sliderOwner = sliderOwner;
    this.field = field;
    this.degrees = degrees;
    this.valueHolder = valueHolder;
  }

  public final void actionPerformed(ActionEvent event) {
    if (!field.isAttached()) sliderOwner.unitLabel.setText(field.getUnit().toString());
    if (field.getUnit() == NonSI.PIXEL) {
      sliderOwner.valueField.setText(TextMeasure.DecimalFormatter.format(degrees ? Math.toDegrees(valueHolder.value) : valueHolder.value));
      // Returning here keeps the pixel case from also running the converter.
      return;
    }
    sliderOwner.valueField.setText(TextMeasure.DecimalFormatter.format(field.getConverter().convert(sliderOwner.valueField.getValue())));
  }
}
