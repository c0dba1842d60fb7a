/*
 * Stops a separator entry from staying selected: picking SEPARATOR jumps back to the owner's
 * lastIndex, while any other pick is remembered and its index written to lastIndex, a field shared
 * with the owning SeparatorComboBox.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class SeparatorComboListener implements ActionListener {
	private JComboBox combo;
	private Object lastSelected;
	private SeparatorComboBox owner;

	SeparatorComboListener(SeparatorComboBox owner, JComboBox combo) {
		this.owner = owner;
		this.combo = combo;
		this.lastSelected = combo.getSelectedItem();
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Object selected;
		if ((selected = this.combo.getSelectedItem()) instanceof String && "SEPARATOR".equals(selected)) {
			this.combo.setSelectedIndex(this.owner.lastIndex);
		} else {
			this.lastSelected = selected;
			this.combo.setSelectedItem(this.lastSelected);
			this.owner.lastIndex = this.combo.getSelectedIndex();
		}
	}
}
