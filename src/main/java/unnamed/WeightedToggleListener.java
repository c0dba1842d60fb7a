/*
 * Repaints the tree panel when the Weighted check box fires, so the tree is laid out and drawn
 * again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WeightedToggleListener implements ActionListener {
	private TreePanel panel;

	WeightedToggleListener(TreePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.self.repaint();
	}
}
