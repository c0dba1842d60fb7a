/*
 * Waits one second after a press on a DropdownButton. If no drag or release has cleared
 * pressPending by then, it replays the press event as a drag, which opens the popup.
 */
package unnamed;

import java.awt.event.MouseEvent;

final class DelayedPressThread extends Thread {

	private MouseEvent event;

	private DropdownButton button;

	DelayedPressThread(DropdownButton button, MouseEvent event) {
		super();
		this.button = button;
		this.event = event;
	}

	@Override
	public final void run() {
		try {
			sleep(1000);
			if (button.pressPending) {
				button.mouseDragged(event);
			}
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
