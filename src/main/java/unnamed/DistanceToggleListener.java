/*
 * Repaints the tree panel through its self field when the Distance check box fires, so the tree is
 * drawn again with the current options.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DistanceToggleListener implements ActionListener {
	private TreePanel panel;

	DistanceToggleListener(TreePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.self.repaint();
	}
}
