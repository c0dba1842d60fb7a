/*
 * Builds a page size editor on a grid bag layout. A group combo of Custom, a separator, paper
 * sizes and device presets works with a size combo, and their listeners and the key and swap
 * listeners all receive this panel. The width and height fields hold numbers in the unit selected
 * in unitBox; showMeasures converts lengths into that unit and getPixelSize converts the fields
 * back to whole pixels.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.measure.Measure;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Enters a page size: a size group and a named size fill the width and height fields, which can be
 * typed, swapped with the arrow button and shown in a chosen unit.
 */
public final class SizeInputPanel extends JPanel {

    LengthField widthField;
    LengthField heightField;
    /**
     * The unit the fields are shown in, read by showMeasures and getPixelSize.
     */
    JComboBox unitBox;
    private final SeparatorComboBox groupCombo;
    private final JComboBox sizeCombo;

    public SizeInputPanel(AppLifecycle lifecycle) {
        super(new GridBagLayout());
        setOpaque(false);
        // Paper sizes keep their own units, inches or millimetres, and are converted only when
        // shown.
        ArrayList<MeasureItem> paper = new ArrayList<MeasureItem>();
        paper.add(item("Letter", 8.5f, 11f, NonSI.INCH));
        paper.add(item("Legal", 8.5f, 14f, NonSI.INCH));
        paper.add(item("Tabloid", 11f, 17f, NonSI.INCH));
        paper.add(item("A3", 297f, 420f, SI.MILLI(SI.METER)));
        paper.add(item("A4", 210f, 297f, SI.MILLI(SI.METER)));
        paper.add(item("A5", 148f, 210f, SI.MILLI(SI.METER)));
        ArrayList<MeasureItem> devices = new ArrayList<MeasureItem>();
        // Device presets are given in pixels.
        for (DevicePreset preset : DevicePreset.copyValues()) {
            devices.add(item(preset.toString(), preset.getWidth(), preset.getHeight(), NonSI.PIXEL));
        }
        groupCombo = new SeparatorComboBox(new Object[] { "Custom", "SEPARATOR",
                new UnitGroup("Paper", paper, 0), new UnitGroup("Devices", devices, 0) });
        sizeCombo = new JComboBox();
        sizeCombo.setEnabled(false);
        unitBox = new JComboBox(new Object[] { SI.CENTI(SI.METER), NonSI.INCH, SI.MILLI(SI.METER), NonSI.PIXEL });
        // Selected before any listener is added, so no event fires while the fields are still
        // null.
        unitBox.setSelectedItem(NonSI.PIXEL);
        // a new unit shows the entered size again, converted from the unit it was entered in
        Unit[] shown = { NonSI.PIXEL };
        // A one-element array lets the listener change the remembered unit, since a lambda can't
        // reassign a captured local.
        unitBox.addActionListener(e -> {
            // Order matters: the fields are read in the old unit before it is replaced. For 8.5
            // entered in inches, choosing centimetres shows 21.59.
            showMeasures(Measure.valueOf(widthField.getValue(), shown[0]), Measure.valueOf(heightField.getValue(), shown[0]));
            shown[0] = (Unit) unitBox.getSelectedItem();
        });
        widthField = new LengthField(5);
        heightField = new LengthField(5);
        widthField.setFilterEnabled(true);
        heightField.setFilterEnabled(true);
        groupCombo.addActionListener(new UnitListListener(this, groupCombo, sizeCombo));
        sizeCombo.addActionListener(new UnitConversionListener(this, sizeCombo));
        widthField.addKeyListener(new ComboResetKeyListener(this, groupCombo));
        heightField.addKeyListener(new HeightComboResetKeyListener(this, groupCombo));
        DirectionButton swap = new DirectionButton(this);
        swap.setPreferredSize(new Dimension(60, 20));
        swap.addActionListener(new SwapTextListener(this));

        GridConstraints constraints = new GridConstraints();
        add(groupCombo, constraints.nextCell());
        GridConstraints cell = constraints.nextCell();
        // The size combo takes the rest of the first row.
        cell.gridwidth = GridBagConstraints.REMAINDER;
        add(sizeCombo, cell);
        add(new JLabel("Width"), constraints.nextRow().nextCell());
        add(new JLabel(""), constraints.nextCell());
        add(new JLabel("Height"), constraints.nextCell());
        add(widthField, constraints.nextRow().nextCell());
        add(swap, constraints.nextCell());
        add(heightField, constraints.nextCell());
        add(unitBox, constraints.nextCell());
        // Called last, once the fields and unitBox exist.
        showPageSize();
    }

    /** Shows the page size of the settings as a custom size: as the panel is made, and as the settings load. */
    public final void showPageSize() {
        // Index 0 is the Custom entry.
        groupCombo.setSelectedIndex(0);
        // The settings hold the page size in pixels.
        showMeasures(Measure.valueOf(Settings.pageWidth.value, NonSI.PIXEL), Measure.valueOf(Settings.pageHeight.value, NonSI.PIXEL));
    }

    private static MeasureItem item(String name, float width, float height, Unit<Length> unit) {
        return new MeasureItem(name, Measure.valueOf(width, unit), Measure.valueOf(height, unit));
    }

    /** Shows the two lengths in the unit chosen in the panel. */
    public final void showMeasures(Measure width, Measure height) {
        Unit target = (Unit) unitBox.getSelectedItem();
        widthField.setText(TextMeasure.DecimalFormatter.format(width.getUnit().getConverterTo(target).convert(width.getValue().doubleValue())));
        heightField.setText(TextMeasure.DecimalFormatter.format(height.getUnit().getConverterTo(target).convert(height.getValue().doubleValue())));
    }

    /** The entered size in whole pixels; a size that is not positive is invalid input. */
    public final Dimension getPixelSize() throws InvalidInputDialog {
        Unit unit = (Unit) unitBox.getSelectedItem();
        double width = unit.getConverterTo(NonSI.PIXEL).convert(widthField.getValue());
        double height = unit.getConverterTo(NonSI.PIXEL).convert(heightField.getValue());
        // The negated test also rejects NaN, since every comparison with NaN is false; a width
        // under one pixel fails too.
        if (!(width >= 1) || !(height >= 1)) {
            throw new InvalidInputDialog("The page width and height must be positive numbers.");
        }
        // Rounds to the nearest pixel: 99.5 becomes 100, and 99.4 becomes 99.
        return new Dimension((int) Math.round(width), (int) Math.round(height));
    }

    public final Dimension getDimension() throws InvalidInputDialog {
        // Gives the same size and the same error as getPixelSize.
        return getPixelSize();
    }
}
