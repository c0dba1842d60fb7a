package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.Measure;
import javax.measure.unit.NonSI;

import unnamed.NumericTextField;
import unnamed.PageSizeOption;
import unnamed.SeparatorComboBox;
import unnamed.SizeInputPanel;

/**
 * A listener that reacts to selections in the list of page sizes and updates the
 * size inputs.
 */
final class PageSizeListener implements ActionListener {

    /** The current list of size options. */
    private SeparatorComboBox sizeCombo;

    /** A reference to a size input panel. */
    private SizeInputPanel preferences;

    /** A reference to the custom width field. */
    private NumericTextField customWidth;

    /** A reference to the custom height field. */
    private NumericTextField customHeight;

    /** A reference to the current DocumentView. */
    private DocumentView owner;

    /**
     * Constructs a PageSizeListener with the given components.
     * 
     * @param document
     *            the current DocumentView.
     * @param sizes
     *            the drop-down list of size options.
     * @param userSize
     *            the component for managing user-defined size inputs.
     * @param width
     *            the property text field for custom widths.
     * @param height
     *            the property text field for custom heights.
     */
    PageSizeListener(final DocumentView document, final SeparatorComboBox sizes,
            final SizeInputPanel userSize, final NumericTextField width,
            final NumericTextField height) {
        super();

        owner = document;
        sizeCombo = sizes;
        preferences = userSize;
        customWidth = width;
        customHeight = height;
    }

    /*
     * Shows the size of the selected option in the size inputs.
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        // "Default" is a plain string entry rather than a PageSizeOption, so it is matched by
        // equality before the instanceof test. Any other item type falls through and leaves the
        // inputs unchanged. A null selection would throw here.
        if (sizeCombo.getSelectedItem().equals("Default")) {
            // show the default page size in pixels
            preferences.showMeasures(Measure.valueOf(
                    612.0f, NonSI.PIXEL), Measure.valueOf(
                    792.0f, NonSI.PIXEL));
        } else if (sizeCombo.getSelectedItem() instanceof PageSizeOption) {
            // read paper sizes and transfer to settings
            ((PageSizeOption) sizeCombo.getSelectedItem()).applyTo(preferences, customWidth,
                    customHeight);
        }
    }
}
