package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Symbolizes a preference panel to set the width and height of the graphic.
 * 
 */
public final class DimensionPanel extends AbstractSettingPanel {

    /** Field for the width. */
    LengthField widthField;
    
    /** Field for the height. */
    LengthField heightField;

    /** List of units available. */
    private ArrayList units;
    
    /** The unit selection combo box. */
    JComboBox unitBox;
    
    private final Project project;

    /**
     * Instantiates a new panel that can change the dimension of the graphic (via units).
     * 
     * @param project on which the panel operates
     */
    public DimensionPanel(final Project project) {
        this.project = project;
        setLayout(new GridBagLayout());
        
        this.setBorder(new EmptyBorder(5,5,5,5));

        //add units (these apply to all entry fields)
        units = new ArrayList(4);
        units.add(SI.CENTI(SI.METER));
        units.add(NonSI.INCH);
        units.add(SI.MILLI(SI.METER));
        units.add(NonSI.PIXEL);

        // This single-entry list holds the previously selected unit for DimensionPanelUnitListener. It
        // starts as pixels to match the box.
        ArrayList unit = new ArrayList(1);
        unit.add(NonSI.PIXEL);

        final GridConstraints constraints = new GridConstraints();

        //set up things for width and height boxes
        final JLabel x = new JLabel("  " + NonSI.PIXEL);
        unitBox = new JComboBox(units.toArray());
        // Set before the listener is added, so construction triggers no unit change.
        unitBox.setSelectedItem(NonSI.PIXEL);
        widthField = new LengthField(5);
        heightField = new LengthField(5);

        unitBox.addActionListener(new DimensionPanelUnitListener(this, x, unit));
        widthField.setFilterEnabled(true);
        widthField.addKeyListener(new ValueKeyListener(this));
        
        heightField.setFilterEnabled(true);
        heightField.addKeyListener(new UnitKeyListener(this));

        final JButton spinnerButton = new SpinnerButton(this);
        spinnerButton.setUI(new ArrowButtonUI());
        spinnerButton.addActionListener(new SwapFieldsListener(this));
        spinnerButton.setToolTipText("Exchange Dimensions");
        
        
        // The swap button spans all remaining rows, fills vertically, and sits to the left of both
        // fields.
        GridConstraints cell = constraints.nextRow();
        cell.gridheight = GridBagConstraints.REMAINDER;
        cell.fill = GridBagConstraints.VERTICAL;
        cell.anchor = GridBagConstraints.LINE_END;
        add(spinnerButton, cell);
        
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_END;
        cell.weightx = 0.0;
        add(new JLabel("Width:"), cell);
        
        cell = constraints.nextCell();
        cell.weightx = 0.0;
        add(widthField, cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(unitBox, cell);
        
        cell = constraints.nextRow().nextCell();
        cell.anchor = GridBagConstraints.LINE_END;
        cell.weightx = 0.0;
        add(new JLabel("Height:"), cell);
        
        cell = constraints.nextCell();
        cell.weightx = 0.0;
        add(heightField, cell);
        cell = constraints.nextCell();
        cell.anchor = GridBagConstraints.LINE_START;
        add(x, cell);
        
        
        refresh();
    }

    /**
     * Shows a warning and throws if a value is zero or above 300,000 pixels.
     * 
     * @return the current dimension settings in pixels
     */
    public final Dimension getDimension() throws InvalidInputDialog {
        // The InvalidInputDialog is thrown after the warning dialog is shown.
        final UnitConverter convertToPixel = ((Unit) unitBox.getSelectedItem())
                .getConverterTo(NonSI.PIXEL);
        // Rounded to whole pixels, so a width below half a pixel becomes 0 and is rejected.
        final int w = (int) Math.round(convertToPixel.convert(widthField.getValue()));
        final int h = (int) Math.round(convertToPixel.convert(heightField.getValue()));

        // The upper limit is checked first, so 400000 by 0 reports the maximum message.
        if (w > 300000 || h > 300000) {
            final InvalidInputDialog e = new InvalidInputDialog(
                    "The maximum value for width or height is 300,000 pixels.");
            final MessageDialog dialog = new MessageDialog(MessageType.WARNING, e,
                    this.project.getViewHost().getFrame(), null);
            dialog.initialize();
            throw sneakyThrow(e);
        } else if (w == 0 || h == 0) {
            final InvalidInputDialog e = new InvalidInputDialog(
                    "Please enter nonzero height and width values.");
            final MessageDialog dialog = new MessageDialog(MessageType.WARNING, e,
                    this.project.getViewHost().getFrame(), null);
            dialog.initialize();
            throw sneakyThrow(e);
        }

        return new Dimension(w, h);
    }

    /**
     * Shows the current size of the view in the selected unit.
     */
    @Override
    public final void refresh() {
        UnitConverter convertFromPixel = NonSI.PIXEL
            .getConverterTo((Unit) unitBox.getSelectedItem());
        // Reads the view host size, not a stored setting.
        double width = convertFromPixel.convert(project.getViewHost().getWidth());
        double height = convertFromPixel.convert(project.getViewHost().getHeight());
        widthField.setText(DecimalFormatter.DEFAULT.format(width));
        heightField.setText(DecimalFormatter.DEFAULT.format(height));
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, and T is inferred as an unchecked type at the call
        // site, so a checked exception can leave without a throws clause. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
