package unnamed;

import javax.measure.converter.MultiplyConverter;
import javax.measure.converter.UnitConverter;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * A choice of the length unit in which a group of sliders shows its values. Values are kept in the
 * base unit; the converter turns them into the chosen one. Pixels are points of 1/72 inch, and
 * ångströms are reckoned through the bond length, as the document maps bond lengths to ångströms.
 * An attached field sits in a slider's row; a detached one stands on its own and the sliders name
 * the unit beside their values.
 */
public final class UnitField extends JComboBox<Unit<Length>> {
    private final Unit<Length> base;
    private final boolean attached;

    public UnitField(Unit<Length> base, boolean attached) {
        super(new Unit[] { NonSI.PIXEL, NonSI.INCH, SI.CENTIMETER, NonSI.ANGSTROM });
        this.base = base;
        this.attached = attached;
        setSelectedItem(base);
    }

    public boolean isAttached() {
        return attached;
    }

    public Unit<Length> getUnit() {
        return (Unit<Length>) getSelectedItem();
    }

    /** Converts a value in the base unit to the chosen unit. */
    public UnitConverter getConverter() {
        Unit<Length> unit = getUnit();
        if (unit == NonSI.ANGSTROM) {
            double toPixels = base.getConverterTo(NonSI.PIXEL).convert(1);
            return new MultiplyConverter(toPixels * Preferences.angstromsPerBondLength.value / Preferences.bondsLength.value);
        }
        return base.getConverterTo(unit);
    }

    /** Tells every linked slider to show its value in the chosen unit. */
    public void refresh() {
        fireActionEvent();
    }

    /** Starts in the base unit once all sliders are linked. */
    public void finish() {
        setSelectedItem(base);
        refresh();
    }
}
