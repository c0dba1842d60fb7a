/*
 * Action listener that copies the selected MeasureItem's two values into a SizeInputPanel. The
 * secondary value becomes the width and the primary value the height. Both are converted from the
 * primary's unit to the panel's selected unit with a javax.measure converter, then formatted with
 * TextMeasure.DecimalFormatter. Afterwards the unit box is switched to the item's primary unit and
 * the preferences default flag is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

@SuppressWarnings("unchecked")
final class UnitConversionListener implements ActionListener {

	private JComboBox sourceCombo;
	
	private SizeInputPanel panel;

	/**
	 * Constructs a new <code>UnitConversionListener</code> that fills the given <code>SizeInputPanel</code>'s width, height and unit fields from the item selected in <code>sourceCombo</code>, converted to the panel's selected unit.
	 */
	UnitConversionListener(SizeInputPanel panel, JComboBox sourceCombo) {
		this.panel = panel;
		this.sourceCombo = sourceCombo;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MeasureItem item = (MeasureItem) sourceCombo.getSelectedItem();
		// An empty selection leaves the panel untouched.
		if (item != null) {
			// The target unit is read from the unit box before the unit box is changed further
			// down.
			UnitConverter converter = item.getPrimary().getUnit().getConverterTo((Unit) panel.unitBox.getSelectedItem());
			// Both item values must be Floats, or the casts throw.
			double width = converter.convert(((Float) item.getSecondary().getValue()).floatValue());
			double height = converter.convert(((Float) item.getPrimary().getValue()).floatValue());
			panel.widthField.setText(TextMeasure.DecimalFormatter.format(width));
			panel.heightField.setText(TextMeasure.DecimalFormatter.format(height));
			panel.unitBox.setSelectedItem(((MeasureItem) sourceCombo.getSelectedItem()).getPrimary().getUnit());
			PreferencesDialog.defaultState.value = true;
		}
	}
}
