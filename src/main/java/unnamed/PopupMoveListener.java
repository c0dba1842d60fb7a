package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Helper class to reposition a popup when its parent moves.
 */
final class PopupMoveListener implements ComponentListener {

	private ToolBarPanel owner;

	PopupMoveListener(ToolBarPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
	   // do nothing
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
		// Only the one open popup, if any, follows the parent. It is placed first, then hidden and
		// reshown so that showPopup treats it as newly opened instead of returning early.
		if (PopupToggleButton.active != null) {
			PopupToggleButton.active.updatePopupLocation();

			 // hide and show again; hiding clears the active button, so keep it
			PopupToggleButton button = PopupToggleButton.active;
			button.hidePopup();
			button.showPopup();
		}
	}

	@Override
	public final void componentResized(ComponentEvent e) {
	   // do nothing
	}

	@Override
	public final void componentShown(ComponentEvent e) {
	   // do nothing
	}

}
