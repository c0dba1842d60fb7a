/*
 * Repaints the tree panel when a branch shape button fires, so the tree is drawn again with the
 * current shape option.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeChangeListener implements ActionListener {
	private TreePanel panel;

	ShapeChangeListener(TreePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.self.repaint();
	}
}
