package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.Unit;

/**
 * Listens for a unit to be changed, then converts the margin fields to the
 * new unit.
 * 
 */
final class UnitChangeListener implements ActionListener {
    /** Holds the previously selected unit. */
    private ArrayList units;

    /** The margins panel controlled by this listener. */
    private MarginsPanel panel;

    /**
     * Instantiates a new unit change listener.
     * 
     * @param panel
     *            the margins panel controlled by this listener
     * @param units
     *            list holding the previously selected unit
     */
    UnitChangeListener(MarginsPanel panel, ArrayList units) {
        this.panel = panel;
        this.units = units;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // convert from the previously selected unit to the new one
        final UnitConverter unitConverter = ((Unit) units.get(0))
                .getConverterTo((Unit) panel.unitBox.getSelectedItem());
        // The fields hold values in the previous unit, read from units.get(0), and are rewritten
        // in the newly selected unit. Reselecting the same unit converts by identity.
        final double top = unitConverter.convert(panel.topField.getValue());
        final double left = unitConverter.convert(panel.leftField.getValue());
        final double bottom = unitConverter.convert(panel.bottomField.getValue());
        final double right = unitConverter.convert(panel.rightField.getValue());

        panel.topField.setText(DecimalFormatter.DEFAULT.format(top));
        panel.leftField.setText(DecimalFormatter.DEFAULT.format(left));
        panel.bottomField.setText(DecimalFormatter.DEFAULT.format(bottom));
        panel.rightField.setText(DecimalFormatter.DEFAULT.format(right));
        // The new unit is recorded only after conversion. Recording it first would convert between
        // the same unit and leave the numbers wrong for the new unit.
        units.clear();
        units.add((Unit) panel.unitBox.getSelectedItem());
    }
}
