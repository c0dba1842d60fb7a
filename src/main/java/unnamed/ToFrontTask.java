/*
 * Runnable that OptionHoverListener queues on the event thread to raise the owning
 * DropdownButton's popup window to the front.
 */
package unnamed;

final class ToFrontTask implements Runnable {

	private OptionHoverListener listener;

	ToFrontTask(OptionHoverListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.owner.popup.toFront();
	}
}
