/*
 * Deferred task that raises the given button's newly shown popup dialog to the front.
 */
package unnamed;

final class FrontOnShowTask implements Runnable {
	private PopupToggleButton popup;

	FrontOnShowTask(PopupToggleButton popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.popup.toFront();
	}
}
