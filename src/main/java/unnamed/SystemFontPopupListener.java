/*
 * Copies the family selected in the drawing panel's font combo box into Preferences.systemFont
 * when the popup is about to close. The open and cancel callbacks do nothing.
 */
package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@SuppressWarnings("serial")
final class SystemFontPopupListener implements PopupMenuListener {

	private DrawingSettingsPanel drawingPanel;

	SystemFontPopupListener(DrawingSettingsPanel drawingPanel) {
		this.drawingPanel = drawingPanel;
	}

	@Override
	public final void popupMenuCanceled(PopupMenuEvent e) {
	}

	@Override
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// The selection is read at close time, so scrolling through the list alone does not change
		// the preference.
		Preferences.systemFont.value = drawingPanel.fontFamilyBox.getSelectedFamily();
	}

	@Override
	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}
}
