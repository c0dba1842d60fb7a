/*
 * Fills a slider's text field when its unit field fires. The stored integer value is read, turned
 * to degrees if needed, converted to the chosen unit and formatted.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;

/**
 * The integer form of UnitComboListener: shows the setting in the unit chosen in the field.
 */
final class UnitActionListener implements ActionListener {
  private final SliderField sliderOwner;
  private final UnitField field;
  private final boolean degrees;
  /**
   * The setting whose value is shown.
   */
  private final IntegerSetting angleHolder;

  UnitActionListener(SliderField sliderOwner, UnitField field, boolean degrees, IntegerSetting angleHolder) {
    this.sliderOwner = sliderOwner;
    this.field = field;
    this.degrees = degrees;
    this.angleHolder = angleHolder;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    // A detached unit field sits apart from the rows, so each slider writes the unit name beside
    // its value.
    if (!field.isAttached()) sliderOwner.unitLabel.setText(field.getUnit().toString());
    double shown = degrees ? Math.toDegrees(angleHolder.value) : angleHolder.value;
    // With pixels chosen, the value is shown as stored.
    if (field.getUnit() != NonSI.PIXEL) shown = field.getConverter().convert(shown);
    sliderOwner.angleField.setText(TextMeasure.DecimalFormatter.format(shown));
  }
}
