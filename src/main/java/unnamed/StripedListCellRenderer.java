/*
 * Draws list cells with a light blue background on even rows and, when a row is selected, the main
 * preference colour with black text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

final class StripedListCellRenderer extends DefaultListCellRenderer {
	private StripedList list;
	
	StripedListCellRenderer(StripedList list) {
		this.list = list;
	}
	
	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Even indexes 0, 2, 4 get the stripe, while odd unselected rows keep the superclass
		// background.
		if (index % 2 == 0 && !isSelected)
			label.setBackground(new Color(237, 243, 255));
		
		// Checked after the stripe, so the selection colour wins on any selected row, striped or
		// not.
		if (isSelected) {
			label.setBackground(Preferences.colorMain.value);
			label.setForeground(Color.BLACK);
		}
		
		label.setOpaque(true);
		return label;
	}
	
	
}
