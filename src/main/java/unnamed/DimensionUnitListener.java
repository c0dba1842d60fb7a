/*
 * When the unit box changes, rewrites the length field's number in the newly chosen unit,
 * converting from the unit held in the shared one-entry list, and then stores the new unit there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * Converts the typed length when another unit is chosen. The one-entry list holds the unit the
 * field was in.
 */
final class DimensionUnitListener implements ActionListener {
    private final MessageDialog dialog;
    private final ArrayList previous;
    private final JComboBox units;
    private final LengthField field;

    DimensionUnitListener(MessageDialog dialog, ArrayList previous, JComboBox units, LengthField field) {
        this.dialog = dialog;
        this.previous = previous;
        this.units = units;
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Unit from = (Unit) previous.get(0);
        Unit to = (Unit) units.getSelectedItem();
        field.setText(TextMeasure.DecimalFormatter.format(from.getConverterTo(to).convert(field.getValue())));
        // The list is updated only after converting, so the next change converts from the unit now
        // shown.
        previous.set(0, to);
    }
}
