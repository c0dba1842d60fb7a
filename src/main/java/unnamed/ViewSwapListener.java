/*
 * Shows a given view in the generator's shared spectrum scroll pane slot of a container. If the
 * view already sits inside the current pane, nothing happens. Otherwise the old pane is removed,
 * and a new borderless scroll pane with no horizontal scroll bar and a 100 by 100 preferred size
 * wraps the view. The new pane is added back with the stored grid constraints.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

final class ViewSwapListener implements ActionListener {

	private JComponent view;
	private JPanel container;
	private GridConstraints constraints;
	private WebComponentGenerator owner;

	ViewSwapListener(WebComponentGenerator owner, JComponent view, JPanel container, GridConstraints gc) {
		this.owner = owner;
		this.view = view;
		this.container = container;
		constraints = gc;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (SwingUtilities.isDescendingFrom(view, owner.specScrollPane)) {
			return;
		}
		// The new pane is stored back in owner.specScrollPane, so the next swap's descendant check
		// and removal see it.
		container.remove(owner.specScrollPane);
		owner.specScrollPane = new ScrollPane(view);
		owner.specScrollPane.setPreferredSize(new Dimension(100, 100));
		((ScrollPane) owner.specScrollPane).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		((ScrollPane) owner.specScrollPane).setBorder(null);
		container.add(owner.specScrollPane, constraints);
		SwingUtil.setOpaqueRecursive(owner.specScrollPane);
		// After the children of a shown container change, validate and then repaint lay out the
		// new pane and draw it.
		container.validate();
		container.repaint();
	}
}
