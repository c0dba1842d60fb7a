/*
 * Holds one spin entry of the multiplet tool: a spin choice from 1/2 to 9/2, a count field and a
 * value field. The row can place itself as editable fields in the input dialog or as a slider in
 * the real-time dialog. Its slider writes back into the value field, so both views share the same
 * state.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

final class SpinRow implements Comparable
{
    final JComboBox spinBox;
    private final NumericTextField numberField;
    final LengthField valueField;
    final MultipletTool owner;
    private final int index;
    /**
     * setValues takes an index into this array, so valid spin indices run from 0 to 8.
     */
    private final String[] spinLabels =
    { "1/2", "1", "3/2", "2", "5/2", "3", "7/2", "4", "9/2" };

    public SpinRow(MultipletTool owner, int index)
    {
        this.owner = owner;
        this.index = index;
        this.spinBox = new JComboBox(this.spinLabels);
        this.numberField = new NumericTextField(2);
        this.valueField = new LengthField(6);
        this.setValues(0, "1", "0");
    }

    @Override
    public final String toString()
    {
        // Joins the spin index, count text and value text with colons, so a new row gives 0:1:0.
        return this.spinBox.getSelectedIndex() + ":"
                + this.numberField.getText() + ":"
                + this.valueField.getText();
    }

    public final void addToPanel(JPanel panel, GridConstraints constraints)
    {
        // Shows the index plus one, so the row with index 0 is numbered 1.
        panel.add(new JLabel("<html><b>" + (this.index + 1) + "</b></html>"),
                constraints.nextRow());
        panel.add(this.spinBox, constraints.nextCell());
        // Fill is switched off for the two fields and then restored, so the caller's constraints
        // keep their fill for later cells.
        int previousFill = constraints.fill;
        constraints.fill = GridConstraints.NONE;
        panel.add(this.numberField, constraints.nextCell());
        panel.add(this.valueField, constraints.nextCell());
        constraints.fill = previousFill;
    }

    // Sorts rows by descending value
    public final int compareTo(Object argument)
    {
        if(argument instanceof SpinRow) return ((Double) ((SpinRow) argument).valueField.getValue())
                .compareTo((Double) this.valueField.getValue());
        else throw new ClassCastException("A ParameterContainer object is expected.");
    }

    public final LengthField getValueField()
    {
        return this.valueField;
    }

    public final NumericTextField getNumberField()
    {
        return this.numberField;
    }

    /**
     * A row at its defaults, count 1 and value 0, fails this check because of the zero value.
     */
    public final boolean hasValidValue()
    {
        return this.numberField.getIntValue() > 0 && this.valueField.getValue() != 0.0;
    }

    public final void addSliderRow(JPanel panel, GridConstraints constraints)
    {
        // Slider units are hundredths of the value, truncated toward zero, and the range reaches
        // 10 value units either side. For example, 2.5 gives 250, with limits -750 and 1250.
        int value = (int) (this.valueField.getValue() * 100.0);
        JSlider slider = new JSlider(0, value - 1000, value + 1000, value);
        slider.setPreferredSize(new Dimension(400, 40));
        slider.setPaintTrack(true);
        slider.setMajorTickSpacing(100);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        // The caption goes at the position the caller set, and the slider and value label take the
        // next cells. nextRow then leaves the position ready for the following row.
        panel.add(
                new JLabel("<html><b>Spin</b>: " + this.spinLabels[this.spinBox.getSelectedIndex()]
                        + " <b>Number</b>: " + this.numberField.getIntValue() + "</html>"),
                constraints);
        GridConstraints sliderConstraints = constraints.nextCell();
        sliderConstraints.anchor = GridConstraints.LINE_END;
        panel.add(slider, sliderConstraints);
        JLabel label = new JLabel(TextMeasure.decimal.format(this.valueField.getValue()));
        label.setPreferredSize(new Dimension(50, 40));
        panel.add(label, constraints.nextCell());
        constraints.nextRow();
        slider.addChangeListener(new SpinRowSliderListener(this, slider, label));
    }

    public final void setValues(int index, String n, String value)
    {
        this.spinBox.setSelectedIndex(index);
        this.numberField.setText(n);
        this.valueField.setText(value);
    }
}
