/*
 * Deferred task that brings the given button's popup dialog in front of other windows.
 */
package unnamed;

final class FrontOnSelectTask implements Runnable {
	private PopupToggleButton popup;

	FrontOnSelectTask(PopupToggleButton popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.popup.toFront();
	}
}
