package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

@SuppressWarnings("unchecked")
final class UnitListListener implements ActionListener {
	
	private SeparatorComboBox typeCombo;

	private JComboBox unitCombo;
	
	private SizeInputPanel panel;
	
	/**
	 * Constructs a new <code>UnitListListener</code> with the given <code>SizeInputPanel</code> instance that will handle selecting a unit default using a specified <code>SeparatorComboBox</code> that will determine the type of unit and selecting a unit from a passed <code>JComboBox</code> which will represent the list of units to choose defaults from.
	 */
	UnitListListener(SizeInputPanel panel, SeparatorComboBox typeCombo, JComboBox unitCombo) {
		this.panel = panel;
		this.typeCombo = typeCombo;
		this.unitCombo = unitCombo;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Selecting a separator leaves the unit list untouched.
		if (!SeparatorComboBox.isSeparator(typeCombo.getSelectedItem())) {
			// Any other selection clears the list. A choice that is not a UnitGroup leaves it
			// empty and disabled.
			unitCombo.removeAllItems();
			if (typeCombo.getSelectedItem() instanceof UnitGroup) {
				unitCombo.setEnabled(true);
		        for (MeasureItem item : ((UnitGroup)typeCombo.getSelectedItem()).getUnits()) {
		        	unitCombo.addItem(item);
		        }
		        // The group's default index must fall within its unit list, or setSelectedIndex
		        // throws.
		        unitCombo.setSelectedIndex(((UnitGroup)typeCombo.getSelectedItem()).getDefaultIndex());
			} else {
				unitCombo.setEnabled(false);
			}
			
		}
	}
}
