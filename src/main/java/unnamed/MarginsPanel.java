package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Symbolizes a preference panel to set the value of several margin settings.
 * 
 */
public final class MarginsPanel extends AbstractSettingPanel {

    /** Field for top margin. */
    LengthField topField;
    
    /** Field for left margin. */
    LengthField leftField;
    
    /** Field for bottom margin. */
    LengthField bottomField;
    
    /** Field for right margin. */
    LengthField rightField;

    /** List of units available. */
    private ArrayList units;
    
    /** The unit selection combo box. */
    JComboBox unitBox;

    /** Whether typed values are applied to the settings at once. */
    private boolean keyboardEnabled = false;

    /**
     * Instantiates a new margins panel.
     * 
     * @param lifecycle
     *            the lifecycle
     * @param keyboardEnabled
     *            true, if keyboard is on
     */
    public MarginsPanel(AppLifecycle lifecycle, boolean keyboardEnabled) {
        super(lifecycle);
        // When false, no key listeners are added, so typing alone does not change the margin
        // settings.
        this.keyboardEnabled = keyboardEnabled;
        setLayout(new GridBagLayout());

        //add units (these apply to all entry fields)
        units = new ArrayList(4);
        units.add(SI.CENTI(SI.METER));
        units.add(NonSI.INCH);
        units.add(SI.MILLI(SI.METER));
        units.add(NonSI.PIXEL);
        
        // This single-entry list is shared with UnitChangeListener and holds the previously
        // selected unit. It must start as the unit the box selects, pixels.
        ArrayList unit = new ArrayList(1);
        unit.add(NonSI.PIXEL);

        final GridConstraints constraints = new GridConstraints();

        //set up our individual entry fields
        unitBox = new JComboBox(units.toArray());
        // Selected before the listener is added, so no conversion runs during construction.
        unitBox.setSelectedItem(NonSI.PIXEL);
        topField = new LengthField(3);
        leftField = new LengthField(3);
        bottomField = new LengthField(3);
        rightField = new LengthField(3);

        unitBox.addActionListener(new UnitChangeListener(this, unit));
        topField.setFilterEnabled(true);
        leftField.setFilterEnabled(true);
        bottomField.setFilterEnabled(true);
        rightField.setFilterEnabled(true);

        // Top sits on the first row; Left, Right and the unit box on the second; Bottom on the
        // third. Each label is anchored to the line end next to its field.
        GridConstraints cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_END;
        add(new JLabel("Top:"), cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(topField, cell);

        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_END;
        add(new JLabel("Left:"), cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(leftField, cell);

        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_END;
        add(new JLabel("Right:"), cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(rightField, cell);
        add(unitBox, constraints.nextCell());
        cell = constraints.nextRow().nextCell();
        cell.anchor = GridBagConstraints.LINE_END;
        add(new JLabel("Bottom:"), cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(bottomField, cell);

        //if keyboard is ON, typed margins are applied to the settings at once
        if (this.keyboardEnabled) {
            topField.addKeyListener(new TopMarginKeyListener(this));
            leftField.addKeyListener(new LeftMarginKeyListener(this));
            bottomField.addKeyListener(new BottomMarginKeyListener(this));
            rightField.addKeyListener(new RightMarginKeyListener(this));
        }

    }

    /**
     * This class does not have a Preference saved in the similar way as other
     * setting panels as it has a few settings inside it. This function returns
     * an array of integers containing the margin values converted to pixels
     * from the chosen unit of this panel, each clamped to half the page size.
     *
     * @return the current margin settings represented by this panel in
     *         pixels. The values are sorted as follow: [0]=top, [1]=right,
     *         [2]=bottom, [3]=left.
     */
    public final int[] getMargins() {
        // The order is top, right, bottom, left. Converted values are rounded to whole pixels and
        // capped at half the page height or width.
        final int[] margins = new int[4];
        UnitConverter convertToPixel = ((Unit) unitBox.getSelectedItem())
                .getConverterTo(NonSI.PIXEL);
        margins[0] = (int) Math.round(convertToPixel.convert(topField.getValue()));
        // Integer division applies here: a page height of 1001 caps the top margin at 500 pixels.
        // Only values above half the page are reduced.
        if (margins[0] > Preferences.pageHeight.value / 2) {
            margins[0] = Preferences.pageHeight.value / 2;
        }

        margins[1] = (int) Math.round(convertToPixel.convert(rightField.getValue()));
        if (margins[1] > Preferences.pageWidth.value / 2) {
            margins[1] = Preferences.pageWidth.value / 2;
        }

        margins[2] = (int) Math.round(convertToPixel.convert(bottomField.getValue()));
        if (margins[2] > Preferences.pageHeight.value / 2) {
            margins[2] = Preferences.pageHeight.value / 2;
        }

        margins[3] = (int) Math.round(convertToPixel.convert(leftField.getValue()));
        if (margins[3] > Preferences.pageWidth.value / 2) {
            margins[3] = Preferences.pageWidth.value / 2;
        }

        return margins;
    }


    /**
     * Shows the current margin settings in the selected unit.
     */
    @Override
    public final void refresh() {
        // Settings are stored in pixels and shown in the selected unit. The previous-unit list is
        // not touched, since the fields then match the box.
        UnitConverter convertFromPixel = NonSI.PIXEL
                .getConverterTo((Unit) unitBox.getSelectedItem());
        final double top = convertFromPixel.convert(Preferences.marginTop.value);
        final double left = convertFromPixel.convert(Preferences.marginLeft.value);
        final double bottom = convertFromPixel.convert(Preferences.marginBottom.value);
        final double right = convertFromPixel.convert(Preferences.marginRight.value);
        topField.setText(DecimalFormatter.DEFAULT.format(top));
        leftField.setText(DecimalFormatter.DEFAULT.format(left));
        bottomField.setText(DecimalFormatter.DEFAULT.format(bottom));
        rightField.setText(DecimalFormatter.DEFAULT.format(right));
    }

}
