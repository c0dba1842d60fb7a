package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * Stores the typed length, converted from the chosen unit to pixels, as the dialog's numeric
 * value and closes the dialog.
 */
final class DimensionAcceptListener implements ActionListener {
    private final MessageDialog dialog;
    private final JComboBox units;
    private final LengthField field;

    DimensionAcceptListener(MessageDialog dialog, JComboBox units, LengthField field) {
        this.dialog = dialog;
        this.units = units;
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.numericValue = ((Unit) units.getSelectedItem()).getConverterTo(NonSI.PIXEL).convert(field.getValue());
        dialog.dispose();
    }
}
