/*
 * Runs when an item inside a popup is clicked. It makes that item the button's selected item,
 * refreshes the button's icon and tooltip, selects the button if it is not already selected, and
 * shows the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemSelectionListener implements ActionListener {
	private PopupToggleButton button;

	private ToolbarToggleButton item;

	private PopupToggleButton popup;

	ItemSelectionListener(PopupToggleButton popup, PopupToggleButton button,
			ToolbarToggleButton item) {
		this.popup = popup;
		this.button = button;
		this.item = item;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		button.selectedItem = item;

		button.refreshLabel();

		if (!button.isSelected()) {
			button.setSelected(true);
		}

		popup.showPopup();
	}
}
