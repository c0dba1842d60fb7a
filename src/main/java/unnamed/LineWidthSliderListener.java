package unnamed;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The line width slider of the real-time sliders dialog: each change writes slider/100 to the
 * tool's line width field and the value label, and redraws the multiplet.
 */
final class LineWidthSliderListener implements ChangeListener
{
    private MultipletTool tool;
    private JSlider slider;
    private JLabel label;

    LineWidthSliderListener(MultipletTool tool, JSlider slider, JLabel label)
    {
        this.tool = tool;
        this.slider = slider;
        this.label = label;
    }

    public final void stateChanged(ChangeEvent event)
    {
        double value = this.slider.getValue() / 100.0;
        this.tool.lineWidthField.setText(TextMeasure.decimal.format(value));
        this.label.setText(TextMeasure.decimal.format(value));
        this.tool.updateMultiplet();
    }
}
