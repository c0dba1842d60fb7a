/*
 * Reacts to a new choice in the panel's unit box. It converts the width and height field values
 * from the previously chosen unit to the new one and rewrites both fields. It then stores the new
 * unit as the only entry of the shared list, so the next change converts from it. It also sets the
 * shared preferences flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.Unit;
import javax.swing.JLabel;

final class DimensionPanelUnitListener implements ActionListener {
  // =========================================================================
  private JLabel label;
  private ArrayList units;
  private DimensionPanel owner;
  // =========================================================================
  DimensionPanelUnitListener(DimensionPanel owner, JLabel label, ArrayList units) {
    this.owner = owner;
    this.label = label;
    this.units = units;
  }
  // =========================================================================
  public final void actionPerformed(ActionEvent event) {
    label.setText("  " +owner.unitBox.getSelectedItem());
    UnitConverter converterTo;
    // units holds one entry, the unit the fields are currently shown in, and the converter goes
    // from it to the new selection; for example, 10 in centimetres becomes 100 in millimetres.
    double convert = (converterTo = ((Unit) units.get(0)).getConverterTo((Unit) owner.unitBox.getSelectedItem())).convert(owner.widthField.getValue());
    double convertedHeight = converterTo.convert(owner.heightField.getValue());
    owner.widthField.setText(TextMeasure.DecimalFormatter.format(convert));
    owner.heightField.setText(TextMeasure.DecimalFormatter.format(convertedHeight));
    // Clearing before adding keeps the list at exactly one element, which the next call reads at
    // index 0.
    units.clear();
    units.add((Unit) owner.unitBox.getSelectedItem());
    PreferencesDialog.defaultState.value = true;
  }
}
