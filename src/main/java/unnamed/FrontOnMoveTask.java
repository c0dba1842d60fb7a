/*
 * Deferred task that raises the given button's popup dialog above other windows.
 */
package unnamed;

final class FrontOnMoveTask implements Runnable {
	private PopupToggleButton popup;

	FrontOnMoveTask(PopupToggleButton popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.popup.toFront();
	}
}
