/*
 * Renders list entries as one reused label, except entries whose text is SEPARATOR, which render
 * as a horizontal JSeparator. Because the same label serves every cell, each call sets background,
 * foreground, font and text again.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

final class SeparatorAwareRenderer extends JLabel implements ListCellRenderer {
	private final JSeparator separator;

	public SeparatorAwareRenderer() {
		this.setOpaque(true);
		this.setBorder(new EmptyBorder(1, 1, 1, 1));
		this.separator = new JSeparator(0);
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
	                boolean focused) {
		// A null entry shows as empty text rather than failing on toString.
		String label = value == null ? "" : value.toString();
		if ("SEPARATOR".equals(label)) {
			return this.separator;
		} else if (selected) {
			this.setBackground(list.getSelectionBackground());
			this.setForeground(list.getSelectionForeground());
			this.setFont(list.getFont());
			this.setText(label);
			return this;
		} else {
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
			this.setFont(list.getFont());
			this.setText(label);
			return this;
		}
	}
}
