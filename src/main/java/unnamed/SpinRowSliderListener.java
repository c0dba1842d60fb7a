/*
 * Applies each slider move to its spin row. The slider's hundredths become the row's value, so 250
 * becomes 2.5, and the side label is updated to match before the multiplet is redrawn.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinRowSliderListener implements ChangeListener
{
    private SpinRow row;
    private JSlider slider;
    private JLabel label;

    SpinRowSliderListener(SpinRow row, JSlider slider, JLabel label)
    {
        this.row = row;
        this.slider = slider;
        this.label = label;
    }

    public final void stateChanged(ChangeEvent event)
    {
        double value = this.slider.getValue() / 100.0;
        this.row.valueField.setText(TextMeasure.decimal.format(value));
        this.label.setText(TextMeasure.decimal.format(value));
        this.row.owner.updateMultiplet();
    }
}
