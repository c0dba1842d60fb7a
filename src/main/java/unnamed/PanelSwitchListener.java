/*
 * Replaces the preferences dialog's content panel with the page of one category when that
 * category's toggle button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ScrollPaneConstants;

final class PanelSwitchListener implements ActionListener {

	private PreferencesDialog dialog;
	private StyleNode category;

	PanelSwitchListener(PreferencesDialog dialog, StyleNode category) {
		this.dialog = dialog;
		this.category = category;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.contentPanel.removeAll();
		// Leaf pages are wrapped in a scroll pane with no horizontal bar, so they scroll
		// vertically and fit the width. Other pages are added directly.
		if (category.isLeaf()) {
			ScrollPane customContent;
			(customContent = new ScrollPane(category.getStyle())).setBorder(null);
			customContent.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			dialog.contentPanel.add(customContent);
		}
		else {
			dialog.contentPanel.add(category.getStyle());
		}
		// Changing children of a panel that is already shown does not redo its layout, so
		// revalidate and repaint must follow.
		dialog.contentPanel.revalidate();
		dialog.contentPanel.repaint();
	}
}
